package androidx.appcompat.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.BaseFocusAdapter;
import app.channel.ui.GroupL1Adapter;
import app.channel.ui.GroupL1Adapter2;
import app.channel.ui.KeyNavAdapter;

/** Merged click listener: one case per use, chosen by kind. */
public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public a_2(int kind, Object owner) {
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
                GroupL1Adapter2 adapter = (GroupL1Adapter2) owner;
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
