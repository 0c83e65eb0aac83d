package org.bitspark.android.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.tencent.mars.xlog.Log;

import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.bitspark.android.SpkApplication;

import app.playback.listeners.PlayerConfig;
import app.playback.listeners.PlayerConstants;

/** Logging switches, the stored settings and the time and speed formats. */
public final class AppLogUtils {
    public static boolean debug = false;
    public static boolean enabled = true;
    public static boolean logEnabled = true;
    /** The box's time zone offset, added to the clock where days are counted. */
    public static final long GMT_OFFSET = TimeZone.getDefault().getRawOffset();
    /** How far the server's clock is ahead of the box's. */
    public static long timeOffset = 0L;

    /** The box's stored settings; the favourites keep to the config file that ChannelGroups reads. */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SpkApplication.instance.getApplicationContext());
    }

    /** The value stored under a key; one of another type (the hidden keys collide) reads as absent. */
    static <T> T stored(String key, Class<T> type, T defaultValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static int getInt(int defaultValue, String key) {
        return stored(key, Integer.class, defaultValue);
    }

    public static void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return stored(key, String.class, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static Object getValue(Object defaultValue, String key) {
        return stored(key, (Class<Object>) defaultValue.getClass(), defaultValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void saveFavorites(String key, Set<String> ids) {
        SpkApplication.instance.getApplicationContext().getSharedPreferences(PlayerConfig.configKey, Context.MODE_PRIVATE)
                .edit().putStringSet(key, ids).apply();
    }

    public static void setLoginState(int state) {
        putInt(state, PlayerConstants.firstLabel);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(Object value, String message) {
        Log.i(message, String.valueOf(value));
    }

    /** Opens the box's system settings. */
    public static void launch(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isLeanbackDevice(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** The start of the day (UTC day bounds) that holds this time in milliseconds. */
    public static long getDayStart(long time) {
        return time - time % 86400000L;
    }

    /** Milliseconds since the given time, on the box's local clock. */
    public static long elapsedSince(long time) {
        return System.currentTimeMillis() + GMT_OFFSET - time;
    }

    /** A time in seconds as hh:mm:ss; a time of day in milliseconds (as the EPG holds it) as hh:mm. */
    public static String formatTime(long time) {
        if (time > 100000000000L) {
            long minutes = time / 60000L % 1440L;
            return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
        }
        return formatDuration(time);
    }

    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /** A speed in bytes a second. */
    public static String formatSpeed(int speed) {
        return speed >= 1048576 ? String.format(Locale.US, "%.1fMB/s", speed / 1048576f) : speed / 1024 + "KB/s";
    }
}
