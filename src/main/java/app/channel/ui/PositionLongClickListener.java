/*
 * Long-click listener whose kind picks the adapter it serves. For a KeyNavAdapter (kind 0) or a
 * BaseFocusAdapter (kind 1) a long click on the list is passed on to the item view at the
 * adapter's selectedPosition and reported as consumed. The GroupAdapter constructor always sets
 * kind 2, which only marks the adapter ready and leaves the event unconsumed.
 */
package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.AppLogUtils;

import app.locale.Localizer;

public final class PositionLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter target;
    public final int kind;

    public PositionLongClickListener(RecyclerView.Adapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public PositionLongClickListener(GroupAdapter target, int ignored) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                KeyNavAdapter adapter = (KeyNavAdapter) target;
                // The holder is null when the selected row is not laid out, for example scrolled
                // off screen; then nothing is passed on, yet the click is still consumed.
                if (adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition) != null
                        && adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition).itemView != null)
                    adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition).itemView.performLongClick();
                String message = Localizer.text("", "");
                boolean logEnabled = AppLogUtils.enabled;
                Log.i(KeyNavAdapter.TAG, message);
                return true;
            }
            case 1: {
                BaseFocusAdapter adapter = (BaseFocusAdapter) target;
                // Same forwarding as kind 0, reading the BaseFocusAdapter's recyclerView and
                // selectedPosition.
                if (adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition) != null
                        && adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition).itemView != null)
                    adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition).itemView.performLongClick();
                String message = Localizer.text("", "");
                boolean logEnabled = AppLogUtils.enabled;
                Log.i(BaseFocusAdapter.TAG, message);
                return true;
            }
            default: {
                GroupAdapter groupAdapter = (GroupAdapter) target;
                groupAdapter.ready = true;
                groupAdapter.focusHandler.getClass();
                // Returning false leaves the long click unconsumed, so other handling of the event
                // can still run.
                return false;
            }
        }
    }
}
