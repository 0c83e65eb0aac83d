/*
 * Shows one row per entry of groupMap, with each row's group chosen through the orderedKeys list,
 * and sets the row's name and type icon. Each row also gets key, touch, click, long-click and
 * focus listeners. Rows look up their group through orderedKeys, so groupMap and orderedKeys must
 * stay in step. The focus listener calls back into markFocused, which keeps the last focused row
 * view in focusedView and marks it selected.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import i18n.Localizer;

import app.live.LiveCallbacks;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;

import ui.ViewUtils;

public final class GroupAdapter extends GroupBaseAdapter {
    public LiveCallbacks focusHandler;

    public LinkedHashMap groupMap;

    public static final String logTag = Localizer.t("", "");

    public boolean enabled;

    public ArrayList orderedKeys;

    public View focusedView;

    public boolean ready;

    /**
     * Stores the view in focusedView even when it is null, but only a non-null view is marked
     * selected; groupKey is used only in the log line.
     */
    public void markFocused(int groupKey, View view) {
        boolean logEnabled = AppLogUtils.logEnabled;
        Log.i(logTag, Localizer.t("", "") + view + Localizer.t("", "") + groupKey);

        focusedView = view;
        if (view != null) view.setSelected(true);
    }

    @Override
    public int getItemCount() {
        // The count comes from the map, not orderedKeys, so if the list is shorter the extra rows
        // still get listeners but no name, icon, tag or focus listener.
        return groupMap.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder vh = (GroupViewHolder) holder;

        // The holder's current absolute position goes to the key, long-click and focus listeners,
        // while the touch and click listeners get the position argument passed to this bind.
        final int selected = vh.getAbsoluteAdapterPosition();
        ImageView iconView = vh.icon;
        iconView.setVisibility(View.VISIBLE);

        vh.itemView.setOnKeyListener(new KeyListener(selected, 4, this));

        vh.itemView.setOnTouchListener(new ChannelTouchListener(position, 2, this));

        vh.itemView.setOnClickListener(new ClickListener(this, position, 4));

        vh.itemView.setOnLongClickListener(new PositionLongClickListener(this, selected));

        final ArrayList keys = orderedKeys;
        // Positions past the end of orderedKeys skip all group lookups, so a short key list never
        // makes get() run past its end.
        if (keys.size() > position) {
            int keyValue = (int) keys.get(position);
            String groupName = ((Group) groupMap.get(keyValue)).name;

            vh.name.setText(groupName);

            // Restricted access is checked before type, so a restricted group of type -5 shows a
            // lock, picked by Spark.restrictedUnlocked. Otherwise type -5 shows the favorite icon,
            // -4 or 104 the playback icon and -3 the all icon; any other type hides the icon.
            if (((Group) groupMap.get(keyValue)).restrictedAccess) {
                iconView.setImageResource(Spark.restrictedUnlocked ? R.mipmap.group_type_lock_0 : R.mipmap.group_type_lock_1);
            } else if (((Group) groupMap.get(keyValue)).type == -5) {
                iconView.setImageResource(R.mipmap.group_type_favorite);
            } else if (((Group) groupMap.get(keyValue)).type == -4 || ((Group) groupMap.get(keyValue)).type == 104) {
                iconView.setImageResource(R.mipmap.group_type_playback);
            } else if (((Group) groupMap.get(keyValue)).type == -3) {
                iconView.setImageResource(R.mipmap.group_type_all);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // The group key is kept as the row's tag.
            vh.itemView.setTag(keyValue);

            vh.itemView.setOnFocusChangeListener(new GroupFocusListener(this, vh, keyValue, selected));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The icon is read from the holder before super.onViewRecycled runs, and Glide then clears
        // any request tied to it, so a reused row does not receive an image loaded for its earlier
        // group.
        ImageView icon = ((GroupViewHolder) holder).icon;
        super.onViewRecycled(holder);
        Glide.with(((GroupViewHolder) holder).itemView.getContext()).clear(icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Name and icon views are looked up once here, so binding can use the holder fields
        // without searching the layout again.
        View v = ViewUtils.inflate(parent, R.layout.group_item, parent, false);
        GroupViewHolder vh = new GroupViewHolder(v);
        vh.name = v.findViewById(R.id.group_name);
        vh.icon = v.findViewById(R.id.group_type_icon);
        return vh;
    }
}
