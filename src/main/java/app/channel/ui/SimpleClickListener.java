package app.channel.ui;

import android.view.View;

/** Kind 2: a VoD menu entry is clickable; the menu acts on focus, so a click changes nothing. */
public final class SimpleClickListener implements View.OnClickListener {
    public final int kind;

    public SimpleClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
    }
}
