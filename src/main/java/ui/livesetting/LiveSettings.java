package ui.livesetting;

import android.content.Context;

import org.bitspark.android.SpkApplication;

import app.playback.listeners.PlayerConfig;

/** Spark's settings: the position picked in the live settings (0 Top, 1 Bottom) and the stored flags. */
public final class LiveSettings {
    public int position;
    public final Selector selector = new Selector();

    public final void putBoolean(String key, boolean value) {
        SpkApplication.instance.getSharedPreferences(PlayerConfig.configKey, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** The position option picked last (Top or Bottom). */
    public static final class Selector {
        public String selected;

        public final void select(String value) {
            this.selected = value;
        }
    }
}
