package app.playback.listeners;

/**
 * The kind of box, stored as 1 (default) or 0 (alternate).
 */
public enum DeviceClass {
    DEFAULT, ALTERNATE
}
