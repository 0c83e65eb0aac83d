package app.playback.listeners;

/** The entries of the VoD player menu: audio, episodes, subtitles, lines, speed. */
public enum MenuCategory {
    a, b, c, d_2, e
}
