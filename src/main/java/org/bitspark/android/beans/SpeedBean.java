package org.bitspark.android.beans;

/** A playback speed of the VoD menu. */
public final class SpeedBean extends Menu {
    public final float speed;

    public SpeedBean(String name, float speed) {
        super(name, false);
        this.speed = speed;
    }

    public final float getSpeed() { return speed; }
}
