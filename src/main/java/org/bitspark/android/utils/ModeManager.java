package org.bitspark.android.utils;

/** Whether the mode panel is open over the home tabs. */
public final class ModeManager {
    public static final ModeManager INSTANCE = new ModeManager();
    public boolean active;

    public final void exit() {
        active = false;
    }
}
