package app.playback.listeners;

/** Which list of a screen holds the focus. */
public enum FocusState {
    GROUP, CHANNEL, EPG, GROUP_LIST, CHANNEL_LIST, TOP, PRIMARY, SECONDARY, DEFAULT, LIVE
}
