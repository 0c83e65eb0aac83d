/*
 * Handles the end of playback, and only when Spark.playerType is 0. For the three on-demand video
 * types it releases and resets the current item, then tries Spark.playNext and finishes playback
 * if that returns false. For other types, a completion reported before the end saves the position
 * and pauses the player.
 */
package app.playback.listeners;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

import localization.Localizer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Spark spark;

    public CompletionListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Read first, before the releases and resets further down.
        long lastPosSnapshot = spark.videoView.getCurrentPosition();
        if (Spark.playerType == 0) {
            String TAG = Localizer.resolve("", "");
            String msg = Localizer.resolve("", "");
            boolean logEnabled = AppLogUtils.logEnabled;
            Log.i(TAG, msg);
            Log.i(Localizer.resolve("", ""), Localizer.resolve("", "") + lastPosSnapshot + Localizer.resolve("", "") + spark.duration);
            spark.lastEventTime = System.currentTimeMillis();

            // When the spark says to ignore this completion, only the timestamp is refreshed.
            if (spark.shouldIgnoreCompletion()) {
                spark.lastEventTime = System.currentTimeMillis();
                return;
            }

            if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK
                    || spark.videoType == Constants.VIDEO_TYPE.BSVOD
                    || spark.videoType == Constants.VIDEO_TYPE.STATIC) {

                Log.i(Localizer.resolve("", ""),
                        Localizer.resolve("", "") + spark.videoType);

                spark.releasePlayback();
                spark.resetViews();
                spark.videoView.reset();

                // A true result means the next item was taken up, so finishPlayback is skipped.
                if (Spark.playNext(spark, spark.currentItem)) return;

                spark.finishPlayback(true);
            } else {
                // A snapshot of 42000 with duration 60000 saves 42000 and pauses; a zero snapshot,
                // or one equal to duration, does nothing.
                if (lastPosSnapshot != 0 && spark.duration != lastPosSnapshot) {
                    spark.lastEventTime = System.currentTimeMillis();
                    spark.position = lastPosSnapshot;
                    Spark.player.pause();
                }
            }
        }
    }
}
