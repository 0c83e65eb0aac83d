/*
 * Kind 0 sends message 9999 to Spark's handler and then closes the dialog; any other kind only
 * closes it. The pressed button is not looked at.
 */
package app.playback.listeners;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/**
 * Dialog buttons: 0 quits now, 1 ignores.
 */
public final class ChildClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ChildClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Spark.handler.sendEmptyMessage(9999);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
