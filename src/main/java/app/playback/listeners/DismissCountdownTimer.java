/*
 * Countdown tied to an alert dialog. Each second it rewrites the dialog's message view with the
 * title plus the remaining whole seconds. When time runs out it sends message 9999 to Spark's
 * handler and dismisses the dialog.
 */
package app.playback.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.uplay.android.one.R;

import org.bitspark.android.Spark;
import app.dialogs.AlertBuilder;
import app.dialogs.AlertDialogView;

/**
 * 对话框倒计时，结束后关闭对话框
 *
 */
public final class DismissCountdownTimer extends CountDownTimer
{
    public final AlertBuilder    holder;
    public final AlertDialogView dialog;
    public final String          title;

    public DismissCountdownTimer(String title, AlertBuilder holder, AlertDialogView dialog)
    {
        // Ten seconds in total, with a tick every second.
        super(10000L, 1000L);

        this.title = title;

        this.holder = holder;

        this.dialog = dialog;
    }

    @Override
    public void onFinish()
    {
        Spark.handler.sendEmptyMessage(9999);

        this.dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division drops the fraction, so 9400 ms left shows as 9.
        String message = this.title + "\n" + millisUntilFinished / 1000L;

        TextView view = (TextView) this.holder.contentView.findViewById(R.id.message);
        if (view != null)
        {
            view.setText(message);
        }
    }
}
