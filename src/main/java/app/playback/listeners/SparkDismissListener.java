/*
 * When the popup closes, any running countdown in the shared timer holder is cancelled, and the
 * activity schedules hiding again after 5000 ms.
 */
package app.playback.listeners;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

import org.bitspark.android.Spark;
import timer.TimerHolder;

public final class SparkDismissListener implements PopupWindow.OnDismissListener {
    public final Spark spark;
    public final TimerHolder timerHolder;

    @Override
    public final void onDismiss() {
        CountDownTimer timer = this.timerHolder.countDownTimer;
        // The timer field may be null if no countdown was ever started.
        if (timer != null) {
            timer.cancel();
        }

        Spark activity = this.spark;
        activity.scheduleHide(5 * 1000);
    }

    public SparkDismissListener(Spark spark, TimerHolder timerHolder) {
        this.spark = spark;
        this.timerHolder = timerHolder;
    }
}
