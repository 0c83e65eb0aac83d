/*
 * Turns D-pad arrow presses on a RecyclerView into a signed position offset and passes it to the
 * list's adapter, which is picked by kind. The offset depends on the layout manager: in a vertical
 * grid, up and down step by the span count, and left and right step by one only in horizontal
 * lists or in grids. A key that gives no offset is not consumed, so the view's default focus
 * handling gets it. The adapter's return value decides whether the press is consumed.
 */
package app.channel.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Arrow keys on a list that holds the focus itself move its selection (0 KeyNavAdapter, 1 BaseSelectAdapter, 2 BaseFocusAdapter). */
public final class ListKeyListener implements View.OnKeyListener {
    public final Object adapter;
    public final int kind;
    public final RecyclerView recyclerView;

    public ListKeyListener(Object adapter, int kind, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only presses are handled; key-up and repeat-less other actions return false so they are
        // never consumed here.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A vertical grid with 4 spans gives up −4 and down +4, so the selection moves one row.
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // GridLayoutManager is a LinearLayoutManager, so a horizontal grid also counts as
        // horizontal here.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        int offset;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                offset = horizontal ? 0 : -span;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                offset = horizontal ? 0 : span;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                offset = horizontal || span > 1 ? -1 : 0;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                offset = horizontal || span > 1 ? 1 : 0;
                break;
            default:
                return false;
        }
        // In a plain vertical list, left and right give 0 and fall through to the default
        // handling.
        if (offset == 0) return false;
        switch (kind) {
            case 0:
                return ((KeyNavAdapter) adapter).moveSelectionBy(offset);
            case 1:
                return BaseSelectAdapter.moveSelectionBy((BaseSelectAdapter) adapter, offset);
            // Any kind other than 0 and 1 is cast to BaseFocusAdapter.
            default:
                return BaseFocusAdapter.moveFocus((BaseFocusAdapter) adapter, offset);
        }
    }
}
