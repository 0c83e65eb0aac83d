package org.bitspark.android.beans;

/** A row of the live settings dialog (Source, Subtitles_Language, Display_mode). */
public final class SettingBean {
    public final String name;

    public SettingBean(String name) {
        this.name = name;
    }

    public final String getName() { return name; }
}
