package org.bitspark.android.beans;

/** A source of the playing channel as the settings dialog lists it: its name, its index in the channel's sources. */
public final class Source {
    public final String name;
    public final int index;
    public boolean selected;

    public Source(String name, int index, boolean selected) {
        this.name = name;
        this.index = index;
        this.selected = selected;
    }

    public final String getName() { return name; }
    public final int getIndex() { return index; }
    public final boolean isSelected() { return selected; }
}
