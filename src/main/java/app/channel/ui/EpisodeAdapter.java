/*
 * Shows a channel's sources as episode rows, each labelled with its subtitle. The row at
 * checkedPosition is marked selected and shows the playing icon; all others hide it. The touch
 * listener is attached on every bind, while the focus, key and click listeners are attached only
 * when the matching listener field is set.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import ui.ViewUtils;
import org.bitspark.android.beans.ChannelBean;

public final class EpisodeAdapter extends BaseItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Episode episode = (Episode) viewHolder;
        int selected = this.checkedPosition;
        if (selected == position) {
            // Records the checked row's view in selectedView when that row is bound.
            selectedView = episode.itemView;
        }
        episode.itemView.setSelected(selected == position);
        // Items are ChannelBean.SourcesBean objects, indexed directly by position.
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) this.items.get(position);
        boolean playing = true;
        if (position != this.checkedPosition) {
            playing = false;
        }
        if (playing) {
            // Visibility is set on both branches because recycled holders keep the icon state of
            // their previous row.
            episode.playingIcon.setVisibility(View.VISIBLE);
        } else {
            episode.playingIcon.setVisibility(View.GONE);
        }
        episode.textView.setText(sourcesBean.getSubTitle());
        if (this.focusListener != null) {
            // The focus listener is given the holder, the source and the position, so a focus
            // event can report which episode gained focus.
            episode.itemView.setOnFocusChangeListener(new EpisodeFocusListener(this, episode, sourcesBean, position));
        }
        episode.itemView.setOnTouchListener(new PositionTouchListener(this, episode, position, 1));
        if (this.keyListener != null) {
            episode.itemView.setOnKeyListener(new ActionCallback(0, this));
        }
        if (this.clickListener != null) {
            // The click listener receives this row's position and the code 6.
            episode.itemView.setOnClickListener(new ClickListener(this, position, 6));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewUtils.inflate(viewGroup, R.layout.item_vod_episode, viewGroup, false);
        Episode episode = new Episode(inflate);
        episode.textView = (TextView) inflate.findViewById(R.id.item_tv);
        episode.playingIcon = (ImageView) inflate.findViewById(R.id.iv_playing);
        return episode;
    }

    public EpisodeAdapter() {
        // The base class is given null.
        super(null);
    }
}
