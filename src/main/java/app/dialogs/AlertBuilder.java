/*
 * Builds a dialog with a message text above a single button. The caller sets the public fields and
 * then calls create. The button passes the dialog and BUTTON_POSITIVE to buttonListener.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uplay.android.one.R;

/**
 * Builds a dialog with a message and one button.
 */
public final class AlertBuilder {
    public final Context context;
    public String message;
    public String buttonText;
    /**
     * Called without a null check on each button click, so it must be set before the button is
     * pressed. The button does not close the dialog itself; the listener must do so.
     */
    public DialogInterface.OnClickListener buttonListener;
    public View contentView;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogView create() {
        AlertDialogView dialog = new AlertDialogView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        // The id lets the message view be found in the layout later.
        text.setId(R.id.message);
        text.setText(message);
        layout.addView(text);
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(v -> buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        layout.addView(button);
        // Kept so the caller can reach the layout after create.
        contentView = layout;
        dialog.setContentView(layout);
        return dialog;
    }
}
