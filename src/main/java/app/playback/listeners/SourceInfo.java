package app.playback.listeners;

/** The source the engine plays. */
public final class SourceInfo {
    public static String current;
}
