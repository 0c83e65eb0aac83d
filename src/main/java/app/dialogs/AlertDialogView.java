/*
 * Plain Dialog that AlertBuilder fills with its own content view.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog AlertBuilder makes.
 */
public final class AlertDialogView extends Dialog {
    public AlertDialogView(Context context) {
        super(context);
    }
}
