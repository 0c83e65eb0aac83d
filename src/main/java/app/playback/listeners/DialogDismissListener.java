package app.playback.listeners;

import android.content.DialogInterface;

import app.live.LiveFragment;

/** Dialog dismiss listener: one case per use, chosen by kind. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DialogDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1: // live unlock dialog closed: it may be asked for again
                ((LiveFragment) owner).unlockDialogShown = false;
                break;
            default:
                break;
        }
    }
}
