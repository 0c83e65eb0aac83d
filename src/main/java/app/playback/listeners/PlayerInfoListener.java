/*
 * Reacts to a single MediaPlayer info event, the first rendered video frame. It logs it, records
 * the event time, sets the rendering flag on the owning Spark and calls its video-started hook.
 */
package app.playback.listeners;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.Localizer;

/**
 * 本地 MediaPlayer 信息回调。
 */
public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    public final Spark spark;

    public PlayerInfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            String tag = Localizer.translate("", "");
            String text = Localizer.translate("", "");
            boolean debug = AppLogUtils.debug;
            Log.i(tag, text);
            spark.lastPlayerEventTime = System.currentTimeMillis();
            spark.renderingStarted = true;
            spark.onVideoStarted();
        }
        // Returns false for every code, including the one acted on above.
        return false;
    }
}
