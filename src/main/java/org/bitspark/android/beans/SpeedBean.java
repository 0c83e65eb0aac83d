package org.bitspark.android.beans;

/** A playback speed of the VoD menu. */
public final class SpeedBean {
    public final String name;
    public final float speed;

    public SpeedBean(String name, float speed) {
        this.name = name;
        this.speed = speed;
    }

    public final String getName() { return name; }
    public final float getSpeed() { return speed; }
}
