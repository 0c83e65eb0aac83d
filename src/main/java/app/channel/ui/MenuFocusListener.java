/*
 * Reports a menu entry that gains focus to its adapter's focus listener with its position and
 * item. For kind 1 it also records the entry's view as the adapter's selected view.
 */
package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A focused menu entry (kind 0) or season (kind 1) is handed to its list's focus listener. */
public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final BaseItemAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int kind;

    public MenuFocusListener(BaseItemAdapter adapter, int position, RecyclerView.ViewHolder holder, Object item, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus reports nothing.
        if (!hasFocus) return;
        if (kind == 1) {
            adapter.selectedView = holder.itemView;
        }
        // focusListener is called without a null check, so it must be set before the entry can
        // gain focus.
        adapter.focusListener.onMenuItemSelected(position, item);
    }
}
