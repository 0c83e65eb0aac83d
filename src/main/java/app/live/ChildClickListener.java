/*
 * Passes a click on an EPG programme in an expandable list to LiveFragment.playEpgItem, together
 * with the channel id the listener was made with.
 */
package app.live;

import android.view.View;
import android.widget.ExpandableListView;

/** A click on an EPG programme plays it back. */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveFragment fragment;
    /**
     * Fixed at construction; every click on this list plays from this channel.
     */
    public final int channelId;

    public ChildClickListener(LiveFragment fragment, int channelId) {
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The returned value tells the list whether the click was consumed.
        return LiveFragment.playEpgItem(fragment, v, groupPosition, childPosition, channelId);
    }
}
