/*
 * Handles keys of the live settings dialog: on an options page, back or left hands focus back to
 * the main list through the dialog's focus listener; on the main page, back dismisses the dialog.
 */
package adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import ui.livesetting.LiveSettingDialog;
import ui.livesetting.SettingState;

/** Keys of the live settings dialog: back (or left) on an options page returns to the settings, back there closes. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final LiveSettingDialog settingDialog;
    public final Dialog dialog;

    public DialogKeyListener(LiveSettingDialog settingDialog, Dialog dialog) {
        this.settingDialog = settingDialog;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean back = keyCode == KeyEvent.KEYCODE_BACK;
        boolean left = keyCode == KeyEvent.KEYCODE_DPAD_LEFT && this.settingDialog.state != SettingState.MAIN;
        if (!back && !left) {
            return false;
        }
        // Both down and up are consumed, so the dialog's own back handling does not run; only the
        // up acts, so one press acts once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (this.settingDialog.state != SettingState.MAIN) {
                this.settingDialog.focusListener.invoke();
            } else {
                this.dialog.dismiss();
            }
        }
        return true;
    }
}
