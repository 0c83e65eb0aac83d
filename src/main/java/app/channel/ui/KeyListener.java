package app.channel.ui;

import android.view.KeyEvent;
import android.view.View;

/** Merged key listener of the list items: one case per list, chosen by kind. */
public final class KeyListener implements View.OnKeyListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public KeyListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 1:
            case 2: { // brand picture: the screen's key listener decides
                BrandAdapter adapter = (BrandAdapter) owner;
                return adapter.keyListener != null && adapter.keyListener.onKey(v, keyCode, event);
            }
            case 3: // live channel
                return ((MyChannelAdapter) owner).presenter.fragment.onKey(v, keyCode, event);
            default: // 4 live group
                return ((GroupAdapter) owner).focusHandler.fragment.onKey(v, keyCode, event);
        }
    }
}
