package app.channel.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A touched item takes the focus, as the remote would give it (0 season page episode, 1 episode, 2 menu, 3 audio track). */
public final class PositionTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int kind;

    public PositionTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        if (kind == 0) {
            ((SeasonEpisodeAdapter) adapter).selectedIndex = position;
        }
        v.requestFocus();
        return false;
    }
}
