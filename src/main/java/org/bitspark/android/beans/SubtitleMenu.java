package org.bitspark.android.beans;

/** A subtitle track: its name, its language, where the track selector finds it, and whether it is picked. */
public final class SubtitleMenu extends Menu {
    public final String language;
    public final int rendererIndex;
    public final int groupIndex;
    public final int trackIndex;

    public SubtitleMenu(String name, String language, int rendererIndex, int groupIndex, int trackIndex, boolean selected) {
        super(name, selected);
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    public final String getLanguage() { return language; }
    public final int getGroupIndex() { return groupIndex; }
    public final int getTrackIndex() { return trackIndex; }
}
