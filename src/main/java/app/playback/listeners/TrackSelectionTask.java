package app.playback.listeners;

import org.bitspark.android.Spark;

/** A subtitle choice queued until the first frame: mode 0 picks from the VoD subtitles, 1 from the live ones. */
public final class TrackSelectionTask {
    public final Spark spark;
    public final int index;
    public final int mode;

    public TrackSelectionTask(Spark spark, int index, int mode) {
        this.spark = spark;
        this.index = index;
        this.mode = mode;
    }
}
