/*
 * Holds app-wide playback and screen settings as public static fields on an abstract class with no
 * methods, so every access is static. Final fields are fixed values; the rest are mutable
 * process-wide state shared by all readers without synchronization. Some strings are resolved
 * through Localizer when the class first loads.
 */
package app.playback.listeners;

import localization.Localizer;

public abstract class PlayerConfig {
    public static String lastUrl = "";
    public static String lastTitle = "";
    public static String lastLang = "";
    /**
     * Computed once, when the class loads; reading it never calls Localizer again.
     */
    public static String defaultTitle = Localizer.resolve("","");
    public static final int unsetCode = -1;
    /**
     * Literal final ints are compile-time constants copied into the code that reads them, so
     * changing one means recompiling those readers; 1800000 ms is 30 minutes.
     */
    public static final int sessionTimeoutMs = 1800000;
    /**
     * 1209600000 ms is 14 days.
     */
    public static final int cacheExpiryMs = 1209600000;
    public static final boolean autoPlayEnabled = true;
    public static boolean pausedFlag = false;
    public static boolean resumeOnFocus = true;
    public static final boolean keepScreenOn = true;
    public static boolean loopEnabled = true;
    public static boolean muteFlag = false;
    public static final boolean fullscreenAllowed = true;
    public static final int retryLimit = 2;
    public static final int bufferLimit = 2;
    public static int speedLevel = 6;
    public static final int maxRetries = 5;
    public static TabType defaultMode = TabType.DEFAULT;
    public static final int pollIntervalSec = 8;
    public static String userAgent = "";
    public static final int minVersion = 3;
    public static final int minLevel = 1;
    public static final int maxLevel = 1;
    public static final boolean seekEnabled = true;
    public static final boolean pipEnabled = true;
    public static final boolean castEnabled = true;
    public static final boolean downloadEnabled = true;
    public static final int qualityIndex = 5;
    public static final boolean lowLatency = true;
    /** The sign-in address, its backup and the register address: the settings that point the app at its server. */
    public static String primaryText = "";
    public static String secondaryText = "";
    public static String registerUrl = "";
    public static final String tertiaryText = "";
    public static boolean showControls = true;
    public static boolean showTimer = true;
    public static boolean showSubtitles = true;
    /**
     * Final but computed by a call, so it is not a compile-time constant and readers fetch it at
     * run time.
     */
    public static final String configKey = Localizer.resolve("", "");
    public static final String tag = Localizer.resolve("", "");
    public static boolean debugMode = false;
    public static final boolean analyticsEnabled = true;
    public static boolean offlineMode = false;
    public static String emptyLabel = "";
    public static boolean dirty = false;
    public static boolean testMode = false;
    public static final boolean enabledByDefault = true;
}
