/*
 * Dispatches a list item's click by kind: 0 moves a history list's selection, 1 and 2 pass a brand
 * item to the event handler, 3 selects a live channel, 4 opens a live group or first asks to
 * unlock it, 5 marks a season episode, and any other kind goes to the list's click listener. Each
 * bound item gets its own instance, holding its position.
 */
package app.channel.ui;

import android.view.View;

import app.playback.listeners.SparkEventHandler;
import dialog.UnlockDialogBuilder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

/** Click listener of the list items: one case per list, chosen by kind. */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public ClickListener(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: { // history entry
                HistoryAdapter adapter = (HistoryAdapter) owner;
                // The old row is redrawn first so its selected look clears; once the index has
                // moved, redrawing the new row shows it as selected.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(position);
                if (adapter.selectListener != null) adapter.selectListener.onItemClick(position, v);
                break;
            }
            case 1:
            case 2: { // brand picture
                // The clicked item is read from the differ's current list at click time, not at
                // bind time.
                BrandAdapter adapter = (BrandAdapter) owner;
                ((SparkEventHandler) adapter.extra).onBrandItemClick(v, adapter.differ.getCurrentList().get(position));
                break;
            }
            case 3: // live channel
                ((MyChannelAdapter) owner).presenter.fragment.selectChannelAt(position);
                break;
            case 4: { // live group: a locked one asks to be unlocked first (LockDialogListener 1)
                GroupAdapter adapter = (GroupAdapter) owner;
                // A restricted group stays shut until the app-wide unlock flag is set; unlocking
                // continues through LockDialogListener kind 1, which gets this row's view and
                // position.
                if (((Group) adapter.groupMap.get(adapter.orderedKeys.get(position))).restrictedAccess && !Spark.restrictedUnlocked) {
                    UnlockDialogBuilder unlockDialog = new UnlockDialogBuilder(v.getContext());
                    unlockDialog.listener = new LockDialogListener(adapter.focusHandler, v, position, 1);
                    unlockDialog.build().show();
                } else {
                    adapter.focusHandler.fragment.selectGroup(position);
                }
                break;
            }
            case 5: { // episode of a season page
                SeasonEpisodeAdapter adapter = (SeasonEpisodeAdapter) owner;
                adapter.selectedIndex = position;
                if (adapter.listener != null) adapter.listener.onItemClick(position, v);
                break;
            }
            default: // 6 episode, 7 season, 8 audio track
                ((BaseItemAdapter) owner).clickListener.onItemClick(position, v);
                break;
        }
    }
}
