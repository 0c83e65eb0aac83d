package app.channel.ui;

import android.view.KeyEvent;
import android.view.View;

/** Kind 0: left and right stay inside the live source menu. */
public final class MenuKeyListener implements View.OnKeyListener {
    public final int kind;

    public MenuKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
