package ui.livesetting;

/** The page the live settings dialog shows. */
public enum SettingState {
    MAIN,
    SOURCE,
    SUBTITLE,
    DISPLAY_MODE
}
