package org.bitspark.android.beans;

/** A named option of a menu (display mode, position, season, audio track) and whether it is picked. */
public class Menu {
    public final String name;
    public boolean selected;

    public Menu(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public final String getName() { return name; }
    public final boolean isSelected() { return selected; }
    public final void setSelected(boolean selected) { this.selected = selected; }
}
