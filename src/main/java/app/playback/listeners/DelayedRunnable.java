package app.playback.listeners;

import org.bitspark.android.Spark;

/** Runs after the player's container is laid out: 0 fits the video to the small window. */
public final class DelayedRunnable implements Runnable {
    public final Spark spark;
    public final int kind;

    public DelayedRunnable(Spark spark, int kind) {
        this.spark = spark;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                spark.applyScale(1.0F);
                break;
        }
    }
}
