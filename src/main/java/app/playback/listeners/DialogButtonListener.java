/*
 * Handles a button press in a dialog on the Spark screen, with the action code fixed at
 * construction. Action 0 tries to start an activity from an intent, logs any failure, dismisses
 * the dialog and finishes the screen. Every other code resets retry state, restarts playback and
 * dismisses the dialog.
 */
package app.playback.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import localization.Localizer;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Spark spark;

    public DialogButtonListener(Spark spark, int action) {
        this.action = action;
        this.spark = spark;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch(this.action) {
            case 0: {
                // If the activity fails to start, the exception is only logged, so the dialog
                // still closes and the screen still finishes.
                try {
                    Intent intent = new Intent(Localizer.text("", ""));
                    spark.startActivity(intent);
                } catch (Exception ex) {

                    String logchinnel = (Localizer.text("", ""));
                    String logmsg =  ex.toString();
                    boolean erm = AppLogUtils.logEnabled; Log.i(logchinnel, logmsg);}
                dialog.dismiss();
                String customHeight = PlayerConfig.primaryText;
                spark.finish();
                return;
            }
            default: {
                // Retry state is reset before restartPlayback(true), so the restart does not
                // inherit earlier retry state.
                Spark.resetRetryState(spark);

                spark.restartPlayback(true);
                dialog.dismiss();
            }
        }
    }
}
