package app.playback.listeners;

/**
 * The home tabs, in the order of their pages: menu, VoD, history, user, apps, settings, home.
 */
public enum TabType {
    DEFAULT, VOD, HISTORY, USER, APPS, SETTING, HOME
}
