package app.channel.ui;

import android.view.View;

/** Focus listener of the list items, by kind: 0 and 1 brand pictures, 2 live source menu, 3 VoD list cell. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public Object owner;

    public FocusListener(int kind) {
        this.kind = kind;
    }

    public FocusListener(MenuAdapter adapter) {
        this.kind = 2;
        this.owner = adapter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 2: // a source of the live menu shows it holds the focus
                v.setActivated(hasFocus);
                break;
            default: { // a brand picture or a list cell grows while focused
                float scale = hasFocus ? 1.1f : 1f;
                v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
                break;
            }
        }
    }
}
