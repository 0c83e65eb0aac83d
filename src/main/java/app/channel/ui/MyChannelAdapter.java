/*
 * Channel list for the live screen, built from a copy of the list given at construction. Each row
 * shows the channel name, prefixed with its sid in most groups, plus either the current programme
 * from EpgCache or a fallback top view. A favourite icon appears when the chid is in
 * ChannelGroups.favoriteIds. Rows carry their ChannelBean as the view tag, which
 * ChannelLongClickListener reads. findCurrentPosition finds the playing channel when this adapter
 * shows the playing group.
 */
package app.channel.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.ArrayList;

import app.api.ChannelGroups;
import app.api.EpgCache;
import ui.ViewUtils;
import app.live.LivePresenter;
import app.playback.PlayerManager;
import app.playback.listeners.PlayerConfig;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppLogUtils;
import strings.StringCipher;

public final class MyChannelAdapter extends GroupBaseAdapter {
    public static final String LOG_TAG = StringCipher.decode("", "");
    /**
     * addAll copies the caller's references into this adapter's own list, so later changes to that
     * list do not change the rows.
     */
    public final ArrayList channels = new ArrayList<>();
    public int currentGroup;
    public final LivePresenter presenter;
    public View selectedView;
    public boolean autoSelect = true;
    /**
     * Set to true by ChannelLongClickListener on a long press.
     */
    public boolean showEpg = false;

    public MyChannelAdapter(int group, LivePresenter livePresenter, ArrayList list) {
        this.currentGroup = group;
        this.channels.addAll(list);
        this.presenter = livePresenter;
    }

    /**
     * Compares this adapter's group with PlayerManager's playingGroupId. A match returns indexOf
     * of the playing channel, which is -1 if that channel is not in the list; any other group
     * returns 0. For example, group 5 playing in group 5 at index 3 gives 3, while group 2 gives
     * 0.
     */
    public final int findCurrentPosition() {
        int group = this.currentGroup;
        int playingGroup = PlayerManager.getInstance().playingGroupId;
        String tag = LOG_TAG;
        if (group == playingGroup) {
            int indexOf = this.channels.indexOf(PlayerManager.getInstance().playingChannel);
            String message = StringCipher.decode("", "") + indexOf;
            boolean logEnabled = AppLogUtils.enabled;
            Log.i(tag, message);
            return indexOf;
        }
        String message = StringCipher.decode("", "");
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(tag, message);
        return 0;
    }

    /**
     * Logs the view and stores it as selectedView.
     */
    public final void setSelectedView(View view) {
        String message = StringCipher.decode("", "") + view;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(LOG_TAG, message);
        this.selectedView = view;
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyChannelViewHolder myChannelViewHolder = (MyChannelViewHolder) viewHolder;
        // Data, focus, long-click and key listeners use the holder's absolute adapter position,
        // while the click and touch listeners use the position argument.
        int absoluteAdapterPosition = myChannelViewHolder.getAbsoluteAdapterPosition();
        ChannelBean channelBean = (ChannelBean) this.channels.get(absoluteAdapterPosition);
        int epgChannelId = EpgCache.getEpgChannelId(channelBean);
        String init = channelBean.getName().getInit();
        ArrayList currentPrograms = EpgCache.getCurrentPrograms(epgChannelId);
        String programName = "";
        // Only the first current programme is shown. A null or empty list leaves programName
        // empty, which switches the row to the top view below.
        if (!(currentPrograms == null || currentPrograms.isEmpty())) {
            programName = ((EpgBeans.EpgBean) currentPrograms.get(0)).getName();
        }
        boolean isEmpty = TextUtils.isEmpty(programName);
        String configTag = PlayerConfig.tag;
        ChannelBean.LogoBean.ImageBean image = channelBean.getLogo().getImage();
        if (!TextUtils.isEmpty(image.getBig())) {
            image.getBig();
        } else {
            image.getSmall();
        }
        myChannelViewHolder.logoView.setVisibility(View.GONE);
        // The focus listener receives the row index and channel, so focus changes can report the
        // focused channel.
        myChannelViewHolder.itemView.setOnFocusChangeListener(new ChannelFocusListener(this, absoluteAdapterPosition, channelBean));
        myChannelViewHolder.itemView.setOnClickListener(new ClickListener(this, position, 3));
        myChannelViewHolder.itemView.setOnTouchListener(new ChannelTouchListener(position, 1, this));
        myChannelViewHolder.itemView.setOnLongClickListener(new ChannelLongClickListener(this, absoluteAdapterPosition));
        myChannelViewHolder.itemView.setOnKeyListener(new KeyListener(absoluteAdapterPosition, 3, this));
        String displayName = init;
        // The sid prefix is skipped for group -3 and for a sid of 0 or less. For example, sid 12
        // in group 1 shows 12, the separator and then init, while sid 0 shows init alone.
        if (!(this.currentGroup == -3 || channelBean.getSid() <= 0)) {
            displayName = channelBean.getSid() + StringCipher.decode("", "") + init;
        }
        myChannelViewHolder.nameView.setText(displayName);
        // Exactly one of programView and topView is visible, whichever way the branch goes, so
        // recycled rows never show both.
        if (isEmpty) {
            myChannelViewHolder.programView.setVisibility(View.GONE);
            myChannelViewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            myChannelViewHolder.programView.setVisibility(View.VISIBLE);
            myChannelViewHolder.topView.setVisibility(View.GONE);
            myChannelViewHolder.programView.setText(programName);
        }
        // The tag lets ChannelLongClickListener find this row's channel without looking up the
        // position.
        myChannelViewHolder.itemView.setTag(channelBean);
        // Favourite membership is checked against the chid's string form.
        if (ChannelGroups.favoriteIds.contains("" + channelBean.getChid())) {
            myChannelViewHolder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            myChannelViewHolder.typeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewUtils.inflate(viewGroup, R.layout.my_channel_item, viewGroup, false);
        MyChannelViewHolder myChannelViewHolder = new MyChannelViewHolder(inflate);
        myChannelViewHolder.typeIcon = (ImageView) inflate.findViewById(R.id.channel_type_icon);
        myChannelViewHolder.nameView = (TextView) inflate.findViewById(R.id.channel_name);
        myChannelViewHolder.topView = (TextView) inflate.findViewById(R.id.topView);
        myChannelViewHolder.programView = (TextView) inflate.findViewById(R.id.program_item);
        myChannelViewHolder.logoView = (ImageView) inflate.findViewById(R.id.channel_logo);
        return myChannelViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        MyChannelViewHolder myChannelViewHolder = (MyChannelViewHolder) viewHolder;
        super.onViewRecycled(myChannelViewHolder);
        // Clears any Glide request on both image views, so a late image cannot appear in a
        // recycled row.
        Glide.with(myChannelViewHolder.itemView.getContext()).clear(myChannelViewHolder.typeIcon);
        Glide.with(myChannelViewHolder.itemView.getContext()).clear(myChannelViewHolder.logoView);
    }
}
