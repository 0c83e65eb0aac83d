package app.channel.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0: left and right stay inside the live source menu: at its ends they go nowhere. */
public final class MenuKeyListener implements View.OnKeyListener {
    public final int kind;

    public MenuKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        RecyclerView list = (RecyclerView) v.getParent();
        int position = list.getChildAdapterPosition(v);
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == list.getAdapter().getItemCount() - 1;
    }
}
