/*
 * Sends a click on an EPG day header to LiveFragment.toggleGroup with the list and its position.
 * Returning true marks the click as handled, so the list's own expand or collapse does not run as
 * well.
 */
package app.live;

import android.view.View;
import android.widget.ExpandableListView;

/** A click on an EPG day opens or closes it. */
public final class LogFormatter implements ExpandableListView.OnGroupClickListener {
    public final LiveFragment fragment;

    public LogFormatter(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LiveFragment.toggleGroup(fragment, parent, groupPosition);
        return true;
    }
}
