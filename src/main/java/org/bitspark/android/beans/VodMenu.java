package org.bitspark.android.beans;

/** An entry of the VoD player menu, named after its MenuCategory. */
public final class VodMenu {
    public final String name;
    public boolean enable;

    public VodMenu(String name, boolean enable) {
        this.name = name;
        this.enable = enable;
    }

    public final String getName() { return name; }
    public final boolean getEnable() { return enable; }
    public final void setEnable(boolean enable) { this.enable = enable; }
}
