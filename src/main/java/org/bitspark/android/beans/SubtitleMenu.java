package org.bitspark.android.beans;

/** A subtitle track: its name, its language, where the track selector finds it, and whether it is picked. */
public final class SubtitleMenu {
    public final String name;
    public final String language;
    public final int rendererIndex;
    public final int groupIndex;
    public final int trackIndex;
    public boolean selected;

    public SubtitleMenu(String name, String language, int rendererIndex, int groupIndex, int trackIndex, boolean selected) {
        this.name = name;
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.selected = selected;
    }

    public final String getName() { return name; }
    public final String getLanguage() { return language; }
    public final int getGroupIndex() { return groupIndex; }
    public final int getTrackIndex() { return trackIndex; }
    public final boolean isSelected() { return selected; }
    public final void setSelected(boolean selected) { this.selected = selected; }
}
