/*
 * Shows the first-level groups of a SparseArray as a vertical list in ascending key order. The
 * constructor builds a sorted key array, and each bind maps its position to a key and that group's
 * name. When the selected row is bound and the selection differs from the last one sent, message 2
 * carries that group's sub-groups to the screen handler, and the selection is recorded so the next
 * bind does not send again.
 */
package app.channel.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.Arrays;
import java.util.HashSet;

import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.AppLogUtils;

import app.locale.Localizer;
import ui.ViewUtils;

/**
 * 一级的分类选择
 *
 */
public final class GroupL1VerticalAdapter extends BaseSelectAdapter {
    public static final String TAG2 = Localizer.text("", "");
    public final app.live.ScreenHandler handler;
    public int lastSelected = 0;
    public int selectedKey = 0;
    public final Integer[] keys;
    public final SparseArray groups;

    public GroupL1VerticalAdapter(SparseArray groups, FragmentActivity context, app.live.ScreenHandler handle) {
        super(11);
        context.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
        this.handler = handle;
        this.groups = groups;
        HashSet<Integer> set = new HashSet<>();
        for (int i = 0; i < groups.size(); i++) {
            set.add(groups.keyAt(i));
            Localizer.text("", "");
            Localizer.text("", "");
            groups.keyAt(i);
        }
        // Sorting makes positions follow ascending keys: keys 7, 2 and 5 give [2, 5, 7], so
        // position 0 shows group 2.
        this.keys = set.toArray(new Integer[set.size()]);
        Arrays.sort(this.keys);
        String tag = Localizer.text("", "");
        String message = Localizer.text("", "") + this.keys.length;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(tag, message);
    }

    @Override
    public int getItemCount() {
        // This matches keys.length because SparseArray holds each key once.
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupL1VerticalViewHolder holder2 = (GroupL1VerticalViewHolder) holder;
        final boolean selected = position == selectedPosition;
        holder2.itemView.setSelected(selected);
        // Every bind overwrites selectedKey, so sendGroupsMessage, called later in this same bind,
        // reads the key of the row being bound.
        selectedKey = keys[position];
        String message =
                Localizer.text("", "")
                        + groups.size()
                        + Localizer.text("", "")
                        + selectedKey
                        + Localizer.text("", "")
                        + ((GroupL1) groups.get(selectedKey)).name;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(TAG2, message);
        holder2.nameView.setText(((GroupL1) groups.get(selectedKey)).name);
        holder2.nameView.setTag(selectedKey);
        if (selected) {
            holder2.nameView.setTextColor(0xffffffff);
            // With focusedPosition at 0 or above, the selected row gets the focused background;
            // below 0, it gets the last-focus one.
            if (focusedPosition >= 0) {
                holder2.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            } else {
                holder2.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            }
            // Sending only on a change keeps a rebind of the same selected row, such as on scroll,
            // from repeating the message.
            if (lastSelected != selectedPosition) {
                sendGroupsMessage();
            }
        } else {
            holder2.nameView.setTextColor(0x8fffffff);
            holder2.nameView.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }
        // Each bind attaches a new click listener of kind 13 holding this adapter.
        holder2.itemView.setOnClickListener(new ListClickListener(13, this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view =
                ViewUtils.inflate(parent, R.layout.vod_group_l1_v_item, parent, false);
        GroupL1VerticalViewHolder viewHolder = new GroupL1VerticalViewHolder(view);
        viewHolder.nameView = view.findViewById(R.id.group_l1_v_name);
        return viewHolder;
    }

    public void sendGroupsMessage() {
        // A pending message 2 is dropped first, so quick selection changes leave only the newest
        // group's sub-groups queued.
        handler.removeMessages(2);
        Message msg = new Message();
        msg.what = 2;
        Bundle data = new Bundle();
        data.putSerializable(
                Localizer.text("", ""), ((GroupL1) groups.get(selectedKey)).groups);
        msg.setData(data);
        handler.sendMessage(msg);
        // Recorded after sending, so the check in onBindViewHolder treats this selection as
        // delivered.
        lastSelected = selectedPosition;
    }
}
