package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Clicks on a list or its items, by kind: 10 and 11 click a list's selected item, 12 and 13 select a level-1 group. */
public final class ListClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ListClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 10: { // a KeyNavAdapter list holding the focus itself: click its selected item
                KeyNavAdapter adapter = (KeyNavAdapter) owner;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) holder.itemView.performClick();
                break;
            }
            case 11: { // the same for a BaseFocusAdapter list
                BaseFocusAdapter adapter = (BaseFocusAdapter) owner;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) holder.itemView.performClick();
                break;
            }
            case 12: { // a level-1 group: select it, its binding sends its groups
                GroupL1Adapter adapter = (GroupL1Adapter) owner;
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(v);
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
            case 13: { // the same in the vertical level-1 list
                GroupL1VerticalAdapter adapter = (GroupL1VerticalAdapter) owner;
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(v);
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
            default:
                break;
        }
    }
}
