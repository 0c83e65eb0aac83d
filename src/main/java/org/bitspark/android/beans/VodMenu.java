package org.bitspark.android.beans;

/** An entry of the VoD player menu, named after its MenuCategory. */
public final class VodMenu extends Menu {
    public boolean enable;

    public VodMenu(String name, boolean enable) {
        super(name, false);
        this.enable = enable;
    }

    public final boolean getEnable() { return enable; }
    public final void setEnable(boolean enable) { this.enable = enable; }
}
