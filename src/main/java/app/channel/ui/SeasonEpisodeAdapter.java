/*
 * Shows the episodes of one season as rows with a title and a watched-progress bar. It binds each
 * SourcesBean in items. Progress comes from the cached history of that channel and source. Each
 * bind also attaches click, touch, focus and key listeners for the row's position. The focus and
 * touch listeners keep selectedIndex on the row the user is on.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;

import app.api.HistoryCache;
import ui.ViewUtils;

public final class SeasonEpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Holds ChannelBean.SourcesBean entries and must be set before the list is shown, since
     * getItemCount reads it without a null check.
     */
    public ArrayList items;
    public EpisodeListener listener;
    public View.OnKeyListener keyListener;
    /**
     * Written by the touch listener (kind 0) and by the focus listener (kind 5), which looks the
     * row's tag up in items.
     */
    public int selectedIndex;
    public int mode;
    /**
     * Must be set before binding, since its id is the key for the history lookup.
     */
    public ChannelBean channel;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) items.get(position);
        String name = source.getSubTitle();
        viewHolder.titleView.setText(name);
        // The source id is turned into a string for the lookup.
        HistoryBean history = HistoryCache.findHistory(channel.getChid(), "" + source.getId());
        long lastPosition = 0;
        if (history != null && history.lastPosition > 0) lastPosition = history.lastPosition;
        int duration = 0;
        if (history != null && history.duration > 0) duration = history.duration;
        // The value is the share played, in percent. For example, lastPosition 1500 with duration
        // 3000 gives 1500·100/3000 = 50. A missing or non-positive history value leaves 0.
        if (duration > 0) viewHolder.progressLayout.setProgress((int) lastPosition * 100 / duration);
        else viewHolder.progressLayout.setProgress(0);
        // The tag lets SelectionFocusListener find this source's index in items when the row gains
        // focus.
        holder.itemView.setTag(source);
        // The listeners are replaced on each bind because they capture the position being bound.
        holder.itemView.setOnClickListener(new ClickListener(this, position, 5));
        holder.itemView.setOnTouchListener(new PositionTouchListener(this, viewHolder, position, 0));
        holder.itemView.setOnFocusChangeListener(new SelectionFocusListener(5, this));
        holder.itemView.setOnKeyListener(new EpisodeKeyListener(this, position, viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                ViewUtils.inflate(
                        parent, R.layout.vod_new_episode_item, parent, false);
        EpisodeViewHolder viewHolder = new EpisodeViewHolder(view);
        viewHolder.titleView = view.findViewById(R.id.item_tv);
        viewHolder.progressLayout =
                view.findViewById(R.id.item_vod_new_episode);
        return viewHolder;
    }
}
