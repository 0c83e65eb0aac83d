package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.uplay.android.one.R;

/** Builds the dialog that asks before a restricted group or channel is opened; OK hands on to the listener. */
public final class UnlockDialogBuilder {
    public final Context context;
    public DialogInterface.OnClickListener listener;

    public UnlockDialogBuilder(Context context) {
        this.context = context;
    }

    public final Dialog build() {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.Click_Restricted_Group)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
