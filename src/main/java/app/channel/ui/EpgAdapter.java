/*
 * Feeds an expandable list with a channel's EPG: the day keys of the map, Long times in the
 * GMT-offset frame, are sorted into group order, and each group's children are that day's
 * programmes. The constructor picks the last day not later than now and expands it once the list
 * runs the posted task. Rows are focusable TextViews whose keys go to the fragment and whose focus
 * goes to the callbacks; the row whose programme id equals selectedProgramId is marked and stored
 * as the fragment's playing view.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.uplay.android.one.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.live.LiveCallbacks;
import app.live.LiveFragment;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppLogUtils;

/** A channel's EPG: one group a day, its programmes as children; today's day opens first. */
public final class EpgAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so an adapter built later still marks the programme set before it.
     */
    public static String selectedProgramId = "";
    public final HashMap days;
    public final ArrayList dayKeys;
    public final LiveFragment fragment;
    public final boolean channelSelectable;
    public final int channelId;
    public final LiveCallbacks callbacks;
    public int groupIndex = 0;
    public boolean expanded = false;

    public EpgAdapter(HashMap days, LiveFragment fragment, ExpandableListView list, boolean channelSelectable, int channelId, LiveCallbacks callbacks) {
        this.days = days;
        this.fragment = fragment;
        this.channelSelectable = channelSelectable;
        this.channelId = channelId;
        this.callbacks = callbacks;
        dayKeys = new ArrayList(days.keySet());
        Collections.sort(dayKeys);
        // Now is moved into the keys' offset frame. With keys 0, 86400000 and 172800000 and now at
        // 100000000, the loop ends on index 1; if every key is later, groupIndex stays 0.
        long now = System.currentTimeMillis() + AppLogUtils.GMT_OFFSET;
        for (int i = 0; i < dayKeys.size(); i++) {
            if ((Long) dayKeys.get(i) <= now) {
                groupIndex = i;
            }
        }
        // Expanding waits until the list runs this; the check skips it if another adapter was set
        // in the meantime or there are no days.
        list.post(() -> {
            if (list.getExpandableListAdapter() == this && groupIndex < getGroupCount()) {
                list.expandGroup(groupIndex);
                expanded = true;
            }
        });
    }

    @Override
    public final int getGroupCount() {
        return dayKeys.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // A day whose list is null counts as empty.
        List programs = (List) days.get(dayKeys.get(groupPosition));
        return programs == null ? 0 : programs.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return dayKeys.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((List) days.get(dayKeys.get(groupPosition))).get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent, R.id.epg_day_item);
        // The offset is removed again before formatting, undoing the shift applied to the keys.
        view.setText(DateFormat.getDateInstance().format((Long) dayKeys.get(groupPosition) - AppLogUtils.GMT_OFFSET));
        return view;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent, R.id.epg_item);
        EpgBeans.EpgBean epg = (EpgBeans.EpgBean) getChild(groupPosition, childPosition);
        view.setText(AppLogUtils.formatTime(epg.getTime()) + "  " + epg.getName());
        view.setTag(epg);
        view.setTag(R.id.chid, channelId);
        // A null id matches nothing, so a programme without an id is not shown as playing.
        view.setSelected(epg.getId() != null && epg.getId().equals(selectedProgramId));
        if (view.isSelected()) { // the row of the programme played back, wherever it is drawn now
            fragment.playingView = view;
        }
        return view;
    }

    /**
     * A recycled view is reused only if it carries this row kind's id, so day and programme rows
     * are not mixed up; otherwise a new focusable TextView is built and wired to the fragment's
     * keys and the callbacks' focus.
     */
    private TextView row(View convertView, ViewGroup parent, int id) {
        if (convertView != null && convertView.getId() == id) {
            return (TextView) convertView;
        }
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setFocusable(true);
        view.setOnKeyListener(fragment);
        view.setOnFocusChangeListener(callbacks);
        return view;
    }
}
