/*
 * Keeps the playback screen's time labels and progress bars in step with the player on each
 * buffering update from MediaPlayer. PreparedListener creates it, and it reaches the screen
 * through that listener's spark. It copies position and duration from the static Spark.player into
 * the spark before drawing them. Only three video types get updates; other types just log.
 */
package app.playback.listeners;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

import localization.Localizer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * The PreparedListener that registered this listener; it is read only to reach its spark.
     */
    public final PreparedListener owner;

    public BufferingListener(PreparedListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        String TAG = Localizer.resolve("", "");
        String msg = Localizer.resolve("", "") + this.owner.spark.videoType
                + Localizer.resolve("", "") + Spark.player.getDuration();
        boolean logEnabled = AppLogUtils.logEnabled;
        Log.i(TAG, msg);

        Spark spark = this.owner.spark;
        Constants.VIDEO_TYPE type = spark.videoType;
        if (type == Constants.VIDEO_TYPE.BSPALYBACK
                || type == Constants.VIDEO_TYPE.BSVOD
                || type == Constants.VIDEO_TYPE.STATIC) {

            // Stored on the spark rather than kept local, so the spark holds the latest values;
            // CompletionListener compares its own position snapshot against spark.duration.
            spark.position = Spark.player.getCurrentPosition();
            spark.duration = Spark.player.getDuration();

            Log.i(Localizer.resolve("", ""),
                    Localizer.resolve("", "") + spark.position
                            + Localizer.resolve("", "") + spark.duration
                            + Localizer.resolve("", "") + percent);

            // Guards the division below: while duration is zero or negative, labels and bars are
            // left unchanged.
            if (spark.duration > 0) {
                long current = spark.position;
                long duration = spark.duration;
                // Multiplied before dividing so integer division doesn't drop the value to zero;
                // position 30000 of duration 120000 gives 3000000 / 120000 = 25.
                long progressPct = (current * 100) / duration;

                spark.positionText.setText(AppLogUtils.formatDuration(spark.position / 1000));
                spark.durationText.setText(AppLogUtils.formatDuration(spark.duration / 1000));

                // During a seek the main progress is left alone, while the buffered progress below
                // is still updated.
                if (!spark.seekState.isSeeking()) {
                    spark.progressBar.setProgress((int) progressPct);
                    spark.secondProgressBar.setProgress((int) progressPct);
                }
                spark.progressBar.setSecondaryProgress(percent);
                spark.secondProgressBar.setSecondaryProgress(percent);

                Log.i(Localizer.resolve("", ""),
                        Localizer.resolve("", "") + percent);

                // Less than 20 seconds left and a next item exists: announce it
                String nextTitle = Spark.getNextTitle(spark.currentItem);
                // Runs on every buffering update, so inside the last 20000 ms the hint is set and
                // the overlay shown again each time; position 105000 of 120000 leaves 15000 and
                // qualifies.
                if (spark.duration - spark.position < 20000 && nextTitle != null) {
                    String autoStartText = spark.getString(R.string.video_playback_auto_start_next);
                    String template = Localizer.resolve("", "");
                    spark.hintText.setText(String.format(template, autoStartText, nextTitle));
                    spark.showOverlay(2000);
                }
            }
        }
    }
}
