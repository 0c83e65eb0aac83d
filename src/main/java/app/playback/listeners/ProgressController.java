/*
 * Holds playback progress state for an activity and mirrors the current playback position onto its
 * seek bar and time label. The constructor creates two ProgressTask instances bound to this
 * controller, with kinds 0 and 1, and sets the retry counters to their starting values. isActive
 * reports whether loading or waiting is in progress. updateProgress converts a millisecond
 * position into a seek-bar percentage and repositions the time label.
 */
package app.playback.listeners;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;
import strings.Localizer;
import task.ProgressTask;

public final class ProgressController {
    public final Spark spark;
    public long lastPosition;
    public long lastUpdateTime;
    public final String label;
    public boolean loading;
    public boolean waiting;
    public final ProgressTask timeoutTask;
    public int retryLimit;
    public final int retryDelay;
    public int retryCount;
    public final ProgressTask updateTask;
    public final SparkMessageHandler callback;

    public ProgressController(Spark spark, SparkMessageHandler callback) {
        this.spark = spark;
        this.label = Localizer.get("", "");
        this.loading = false;
        this.waiting = false;
        this.lastPosition = 0L;
        this.timeoutTask = new ProgressTask(this, 0);
        this.lastUpdateTime = 0L;
        this.retryLimit = 5;
        this.retryDelay = 4;
        this.retryCount = 0;
        this.updateTask = new ProgressTask(this, 1);
        this.callback = callback;
    }

    public final boolean isActive() {
        return this.loading || this.waiting;
    }

    public final void updateProgress(long position) {
        // Negative positions are ignored. A non-positive duration is also skipped, which avoids
        // dividing by zero.
        if (position >= 0L) {
            Spark activity = this.spark;
            long duration = activity.player.getDuration();
            if (duration > 0L) {
                // The product is formed as a long before the cast, so position 30000 with duration
                // 120000 gives 25 without overflow.
                int percent = (int)(100L * position / duration);
                activity.seekBar.setProgress(percent);
                // The position is shown in whole seconds, so 30000 ms is formatted from 30.
                activity.seekTimeView.setText(AppLogUtils.formatTime((int)(position / 1000L)));
                // centre the time label above the seek bar thumb
                float x = activity.seekBar.getX() + (float)activity.seekBar.getThumb().getBounds().centerX() - (float)activity.seekTimeView.getWidth() / 2.0F + 100.0F;
                // For example, a seek bar at x 0 with its thumb centred at 400 and a label 120
                // wide puts the label at 0 + 400 - 60 + 100 = 440.
                activity.seekTimeView.setX(x);
                if (activity.seekTimeView.getWidth() < 84) {
                    // INVISIBLE rather than GONE keeps the label laid out, so its width is still
                    // measured on the next update.
                    activity.seekTimeView.setVisibility(View.INVISIBLE);
                } else {
                    activity.seekTimeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
