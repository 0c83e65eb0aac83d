package app.channel.ui;

import android.view.MotionEvent;
import android.view.View;

/** A touched live channel (kind 1) or group (kind 2) takes the focus, as the remote would give it. */
public final class ChannelTouchListener implements View.OnTouchListener {
    public final int position;
    public final int kind;
    public final Object adapter;

    public ChannelTouchListener(int position, int kind, Object adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (kind == 2) {
                ((GroupAdapter) adapter).enabled = true;
            }
            v.requestFocus();
        }
        return false;
    }
}
