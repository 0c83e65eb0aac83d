/*
 * Lists level-one groups from a SparseArray in ascending key order and highlights the row at
 * selectedPosition from BaseSelectAdapter. When the selected row is bound and differs from the one
 * last sent, the group's sub-group list goes to the screen handler as message 2. currentGroupId is
 * rewritten on every bind, and sendSelectedGroups reads it. For that reason the send happens
 * inside the bind, right after the selected row's id has been set.
 */
package app.channel.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import app.live.ScreenHandler;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import i18n.Localizer;

import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.AppLogUtils;

import ui.ViewUtils;

public final class GroupL1Adapter extends BaseSelectAdapter {
    public final SparseArray groupL1Map;

    /**
     * Keys sorted ascending, where an adapter position is an index into this array; for map keys
     * 7, 3 and 5 it holds [3, 5, 7], so position 1 shows group 5.
     */
    public final Integer[] keys;

    /**
     * Starts at -1, which no position equals, so the first bind of the selected row always sends
     * its groups.
     */
    public int focusedPos = -1;

    public int currentGroupId = 0;

    public final ScreenHandler messageHandler;

    static {
        Localizer.t("", "");
    }

    public GroupL1Adapter(SparseArray map, FragmentActivity activity, ScreenHandler messageHandler) {
        super(1);

        activity.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);

        this.messageHandler = messageHandler;
        this.groupL1Map = map;

        // The keys are collected into a set, copied into an array and sorted, so the row order
        // never depends on the map's internal order.
        Set keySet = new HashSet();
        for (int i = 0; i < map.size(); i++) {
            keySet.add(map.keyAt(i));
            Localizer.t("", "");
            Localizer.t("", "");
            map.keyAt(i);
        }
        keys = (Integer[]) keySet.toArray(new Integer[keySet.size()]);
        Arrays.sort(keys);

        boolean logEnabled = AppLogUtils.logEnabled;
        Log.i(Localizer.t("", ""),
                Localizer.t("", "") + keys.length);
    }

    /**
     * Dropping any queued message 2 first means that when the selection changes quickly, only the
     * newest group list is left to be handled. currentGroupId must be a key in groupL1Map, because
     * the lookup result is dereferenced.
     */
    public void sendSelectedGroups() {
        Handler mHandler = messageHandler;
        mHandler.removeMessages(2);

        Message msg = new Message();
        msg.what = 2;
        Bundle data = new Bundle();
        data.putSerializable(Localizer.t("", ""),
                ((GroupL1) groupL1Map.get(currentGroupId)).groups);
        msg.setData(data);
        mHandler.sendMessage(msg);
        // Recording the position that was just sent lets onBindViewHolder skip sending again when
        // the same selection is rebound.
        focusedPos = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // This count equals keys.length, because keys was built from every entry of the map.
        return groupL1Map.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupL1ViewHolder vh = (GroupL1ViewHolder) holder;
        final boolean selected = position == selectedPosition;

        if (selected) {
            int focused = focusedPosition;
        }

        vh.itemView.setSelected(selected);

        // This shared field is overwritten for every row bound, not just the selected one, so
        // afterward it holds the id of whichever row was bound last.
        currentGroupId = keys[position];
        Localizer.t("", "");
        groupL1Map.size();
        Localizer.t("", "");
        Localizer.t("", "");

        String l1GroupName = ((GroupL1) groupL1Map.get(currentGroupId)).name;

        vh.name.setText(((GroupL1) groupL1Map.get(currentGroupId)).name);
        vh.name.setTag(currentGroupId);

        if (selected) {
            vh.name.setTextColor(Color.WHITE);
            // A selected row uses the focused background while focusedPosition is zero or more,
            // and the last-focus background otherwise.
            if (focusedPosition >= 0)
                vh.name.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            else vh.name.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            // With focusedPos at -1 and selectedPosition at 0, binding row 0 sends once and sets
            // focusedPos to 0; binding row 0 again sends nothing until the selection moves.
            if (focusedPos != selectedPosition) {
                sendSelectedGroups();
            }
        } else {
            vh.name.setTextColor(-1879048193);
            vh.name.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }

        vh.itemView.setOnClickListener(new ListClickListener(12, this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewUtils.inflate(parent, R.layout.vod_group_l1_item, parent, false);
        GroupL1ViewHolder vh = new GroupL1ViewHolder(v);
        vh.name = v.findViewById(R.id.group_l1_name);
        return vh;
    }
}
