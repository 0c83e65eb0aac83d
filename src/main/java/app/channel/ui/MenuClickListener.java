package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.Menu;

/** Clicks on a menu item, by kind: 2 picks a live source. */
public final class MenuClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public MenuClickListener(Object owner, int kind, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2: { // a live source: it becomes the picked one and the listener is told
                MenuAdapter adapter = (MenuAdapter) owner;
                int position = holder.getAbsoluteAdapterPosition();
                for (Object menu : adapter.items) {
                    ((Menu) menu).setSelected(false);
                }
                ((Menu) adapter.items.get(position)).setSelected(true);
                adapter.notifyDataSetChanged();
                if (adapter.listener != null) adapter.listener.onItemClick(position, v);
                break;
            }
            default:
                break;
        }
    }
}
