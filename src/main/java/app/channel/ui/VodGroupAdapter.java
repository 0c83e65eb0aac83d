/*
 * Shows one row for each VOD group, keeping its own copy of the groups ordered by ascending key,
 * with a name, a lock or favorite icon and an underline. The selected row is drawn white and
 * underlined. If focusedPosition is zero or more, its name plays a grow-then-settle scale
 * animation; otherwise it gets a gray underline and normal size. When the selected position
 * differs from focusedPosition2, the group's key and url are posted to the screen handler as
 * message 3, replacing any that is still queued.
 */
package app.channel.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import app.live.ScreenHandler;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import i18n.Localizer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.ScaleAnimatorListener;

import ui.ViewUtils;

public final class VodGroupAdapter extends BaseSelectAdapter {
    public final FragmentActivity activity;

    public final ScreenHandler messageHandler;

    public static final String logTag = Localizer.t("", "");

    /**
     * The constructor copies the caller's entries into this array, so adding or removing entries
     * in the caller's array later does not change the rows.
     */
    public final SparseArray groups = new SparseArray<>();

    /**
     * Keys in ascending order, where an adapter position is an index into this list; for keys 9, 2
     * and 4, position 0 shows group 2.
     */
    public final ArrayList sortedKeys = new ArrayList<>();

    /**
     * Starts at -1, which no position equals, so the first bind of the selected row always posts
     * message 3.
     */
    public int focusedPosition2 = -1;

    public int clickedPosition = 0;

    public VodGroupAdapter(SparseArray groups, FragmentActivity activity, ScreenHandler messageHandler) {
        super(2);

        this.activity = activity;
        this.messageHandler = messageHandler;

        for (int i = 0; i < groups.size(); i++) this.groups.put(groups.keyAt(i), groups.valueAt(i));

        Set keys = new HashSet();
        for (int i = 0; i < groups.size(); i++) keys.add(groups.keyAt(i));
        sortedKeys.addAll(keys);
        Collections.sort(sortedKeys);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VodGroupViewHolder vh = (VodGroupViewHolder) holder;

        final boolean selected = position == selectedPosition;

        if (selected) {
            int focused = focusedPosition;
        }

        vh.itemView.setSelected(selected);

        // Each position is always a valid index, because sortedKeys and groups are filled from the
        // same source entries.
        int key = (Integer) sortedKeys.get(position);

        boolean logEnabled = AppLogUtils.logEnabled;
        Log.i(logTag,
                Localizer.t("", "") + groups.size()
                        + Localizer.t("", "") + key
                        + Localizer.t("", "")
                        + ((Group) groups.get(key)).name);

        // replaceAll treats its first argument as a regular expression and strips every match from
        // the displayed name; the stored group name is left unchanged.
        String groupName = ((Group) groups.get(key)).name.replaceAll(Localizer.t("", ""), "");
        String groupUrl = ((Group) groups.get(key)).url;

        ImageView iconView = vh.icon;
        iconView.setVisibility(View.VISIBLE);
        // A restricted group shows a lock, picked by Spark.restrictedUnlocked. Otherwise type -5
        // shows the favorite icon, and every other type hides the icon. Unlike GroupAdapter, no
        // playback or all icon is used here.
        if (((Group) groups.get(key)).restrictedAccess) {
            iconView.setImageResource(Spark.restrictedUnlocked ? R.mipmap.group_type_lock_0 : R.mipmap.group_type_lock_1);
        } else if (((Group) groups.get(key)).type == -5) {
            iconView.setImageResource(R.mipmap.group_type_favorite);
        } else {
            iconView.setVisibility(View.GONE);
        }
        vh.name.setText(groupName);
        vh.name.setTag(key);

        if (selected) {
            if (focusedPosition >= 0) {
                vh.underline.setImageResource(R.mipmap.underline);

                TextView tv = vh.name;

                // The view is tagged as carrying a scale animation, and any running view-property
                // animation is cancelled, so a rebind does not stack a new animation on an old
                // one.
                tv.setTag(R.id.scale_animator_id, true);

                tv.animate().cancel();

                tv.setVisibility(View.VISIBLE);

                // The first stage scales from 1 to 1.25 over 220 ms, then the second scales back
                // to 1.1 over 100 ms. Playing the stages one after another makes a 320 ms
                // animation that leaves the focused name 1.1 times its size.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv, Localizer.t("", ""), new float[]{1f, 1.25f});
                scaleX.setDuration(220);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv, Localizer.t("", ""), new float[]{1f, 1.25f});
                scaleY.setDuration(220);
                AnimatorSet set1 = new AnimatorSet();
                set1.playTogether(scaleX, scaleY);

                ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(tv, Localizer.t("", ""), new float[]{1.25f, 1.1f});
                scaleXBack.setDuration(100);
                ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(tv, Localizer.t("", ""), new float[]{1.25f, 1.1f});
                scaleYBack.setDuration(100);
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(scaleXBack, scaleYBack);

                AnimatorSet combine = new AnimatorSet();
                combine.playSequentially(set1, set2);
                combine.start();

                set1.addListener(new ScaleAnimatorListener(tv));
            } else {
                vh.underline.setImageResource(R.mipmap.underline_gray);

                // Resetting both scales to 1 removes the 1.1 size left over from an earlier
                // focused animation when the selection stays but focus has gone.
                vh.name.setScaleY(1f);
                vh.name.setScaleX(1f);
            }
            vh.name.setTextColor(Color.WHITE);

            // Message 3 carries the group key in arg1, 0 in arg2 and the url in obj. Removing
            // queued ones first means that moving quickly from 0 to 1 to 2 leaves only the message
            // for the last selection to be handled.
            if (focusedPosition2 != selectedPosition) {
                Handler mHandler = messageHandler;
                mHandler.removeMessages(3);
                Message msg = Message.obtain(mHandler, 3, key, 0);
                msg.obj = groupUrl;
                mHandler.sendMessage(msg);

                focusedPosition2 = selectedPosition;
            }
        } else {
            // Setting resource 0 clears the underline image on rows that are not selected.
            vh.name.setTextColor(-1879048193);

            vh.underline.setImageResource(0);
        }

        vh.itemView.setOnClickListener(new GroupClickListener(this, key, vh));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder fields are all filled here, so binding reads icon, name and underline without
        // searching the layout again.
        View v = ViewUtils.inflate(parent, R.layout.vod_group_item, parent, false);
        VodGroupViewHolder vh = new VodGroupViewHolder(v);
        vh.icon = v.findViewById(R.id.group_type_icon);
        vh.name = v.findViewById(R.id.group_name);
        vh.underline = v.findViewById(R.id.underline);
        vh.rootView = v.findViewById(R.id.root_vod_child);
        return vh;
    }
}
