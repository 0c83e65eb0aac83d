/*
 * Collects a title, an icon resource, a message and two labelled buttons with listeners, and
 * builds a platform AlertDialog from them on create.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a dialog with a title, an icon, a message and two buttons.
 */
public final class DialogBuilder {
    public final Context context;
    public String title;
    public String message;
    /**
     * A drawable resource id passed to setIcon.
     */
    public int icon;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new dialog from the field values at that moment.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(context).setTitle(title).setIcon(icon).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create();
    }
}
