/*
 * Runnable for the Spark screen whose mode picks one of three jobs: 0 hides the tip view, 1 resets
 * the pager's horizontal translation, and any other mode runs a refresh loop. That loop checks the
 * home timer and, for non-live playback, updates progress, times, buffer and an auto-play-next
 * hint. It then computes download speed and re-posts itself on Spark's handler.
 */
package app.playback.listeners;

import android.view.View;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import locale.Localizer;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

/**
 * Spark 界面任务：隐藏提示、复位页面位置、定时刷新播放进度和网速
 *
 */

public final class SparkTask implements Runnable
{
    public final int   mode;
    public final Spark spark;

    public SparkTask(Spark spark, int mode)
    {
        this.mode = mode;

        this.spark = spark;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
                this.spark.tipView.setVisibility(View.GONE);

                Log.i(Localizer.translate("", ""), Localizer.translate("", ""));
                break;
            case 1: {
                this.spark.viewPager.setTranslationX(0);
            }
            break;
            default: {
                SparkMessageHandler handler = Spark.handler;
                spark.checkHomeTimer();

                // Progress, times and the next-item hint apply only to non-live content; the speed
                // readout below runs for both.
                if (!spark.isLive()) {
                    spark.playPosition = spark.player.getCurrentPosition();
                    spark.playDuration = spark.player.getDuration();

                    int bufferPercentage = spark.player.getBufferedPercentage();

                    // Requiring a positive duration greater than the position avoids division by
                    // zero and skips the update once playback reaches the end.
                    if (spark.playDuration > 0 && spark.playDuration > spark.playPosition) {
                        // 播放进度
                        long tmp = spark.playPosition;
                        // Percentage of duration played; e.g. a position of 30000 ms out of 120000
                        // ms gives 25.
                        long progress = tmp * 100L / spark.playDuration;

                        spark.durationText.setText(AppLogUtils.formatTime(spark.playDuration / 1000));
                        // While seeking, the position text and both bars are left alone so the
                        // seek is not overwritten. Duration and buffer still update.
                        if (!spark.seekState.isSeeking()) {
                            // 播放时间
                            spark.positionText.setText(AppLogUtils.formatTime(spark.playPosition / 1000L));

                            // 播放进度条
                            spark.progressBar.setProgress((int) progress);
                            spark.miniProgressBar.setProgress((int) progress);
                        }

                        // 更新缓存进度
                        spark.progressBar.setSecondaryProgress(bufferPercentage);

                        String tvname = Spark.getNextTitle(spark.currentItem);
                        // The hint needs an item over 20 s long, played past 20 s, with under 20 s
                        // left and a next title. E.g. 600000 ms long at 585000 ms leaves 15000 ms,
                        // which triggers it.
                        if (spark.playDuration > 20000 && spark.playPosition > 20000L && spark.playDuration - spark.playPosition < 20000L && null != tvname) {
                            String title = spark.getString(R.string.video_playback_auto_start_next);
                            String message = String.format(Localizer.translate("", ""), title, tvname);
                            // 即将播放结束，提示自动播放下一个
                            spark.nextTipText.setText(message);

                            // The text refreshes every pass, but showTip(95) is called only while
                            // the next-tip view is not shown.
                            if (!spark.nextTipView.isShown()) {
                                spark.showTip(95);
                            }
                        }
                    }
                }

                if (null != spark.speedCounter) {
                    long current = System.currentTimeMillis();
                    long time = current - spark.speedCounter.lastTime;

                    int tmpSpeed = -1;
                    // Speed is measured over windows of at least one second. Shorter gaps leave
                    // tmpSpeed at -1 and keep the counter's baseline unchanged.
                    if (time >= 1000L) {
                        long received = spark.speedCounter.totalBytes;
                        long total = received - spark.speedCounter.lastBytes;
                        spark.speedCounter.lastBytes = received;
                        spark.speedCounter.lastTime = current;
                        // Bytes per second from the byte delta and elapsed ms; e.g. 500000 bytes
                        // over 2000 ms gives 250000.
                        tmpSpeed = (int) (total * 1000L / time);
                    }

                    if (tmpSpeed >= 0 && spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                        String message = AppLogUtils.formatSpeed(tmpSpeed);
                        spark.showSpeed(message);
                    }
                }

                // Re-posts itself, so the refresh repeats about every second until this runnable
                // is removed from the handler.
                handler.postDelayed(this, 1000L);
            } break;
        }
    }
}
