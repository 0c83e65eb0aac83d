/*
 * Starts playback when MediaPlayer reports the source prepared, but only when Spark.playerType is
 * 0. It then attaches a BufferingListener tied to this listener so progress updates reach the same
 * spark, shows the overlay and hides the loading view.
 */
package app.playback.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

import localization.Localizer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Spark spark;

    public PreparedListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (Spark.playerType == 0) {
            String TAG = Localizer.resolve("", "");
            String msg = Localizer.resolve("", "") + spark.videoType + Localizer.resolve("", "") + Spark.player.getDuration();
            boolean logEnabled = AppLogUtils.logEnabled;
            Log.i(TAG, msg);

            mediaPlayer.start();

            // MediaPlayer keeps one buffering listener, so each prepare replaces the previous one
            // rather than adding another.
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));

            spark.showOverlay(5000);
            spark.loadingView.setVisibility(View.GONE);

            Log.i(Localizer.resolve("", ""), Localizer.resolve("",""));

        }
    }
}
