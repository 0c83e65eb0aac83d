/*
 * Handles a playback error from the platform MediaPlayer by logging the what and extra codes with
 * the current play URL. It then stops the shared static video view, clears its URI and records the
 * time of the last player event on the owning Spark.
 */
package app.playback.listeners;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.Localizer;

/**
 * 本地 MediaPlayer 播放错误回调。
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final Spark spark;

    public PlayerErrorListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        String tag = Localizer.translate("", "");
        String text = Localizer.translate("", "") + what + Localizer.translate("", "") + extra + Localizer.translate("", "") + spark.playUrl;
        boolean debug = AppLogUtils.debug;
        Log.i(tag, text);
        Spark.videoView.stopPlayback();
        Spark.videoView.setVideoURI(null);
        spark.lastPlayerEventTime = System.currentTimeMillis();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
