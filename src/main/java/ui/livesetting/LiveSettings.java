package ui.livesetting;

import android.preference.PreferenceManager;

import org.bitspark.android.SpkApplication;

/** Spark's settings: the position picked in the live settings (0 Top, 1 Bottom) and the stored flags. */
public final class LiveSettings {
    public int position;
    public final Selector selector = new Selector();

    public final void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(SpkApplication.instance).edit().putBoolean(key, value).apply();
    }

    /** The position option picked last (Top or Bottom). */
    public static final class Selector {
        public String selected;

        public final void select(String value) {
            this.selected = value;
        }
    }
}
