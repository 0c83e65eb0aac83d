/*
 * Each click builds a new SourceItemClickListener from the pager adapter's fragment and channel
 * plus this source adapter, and passes the position and view on to it. The source switch itself
 * happens there.
 */
package app.live;

import android.view.View;

import app.channel.ui.SeasonEpisodeAdapter;
import app.channel.ui.EpisodeListener;

/** A click on a source of a channel page switches to it. */
public final class PageEpisodeListener implements EpisodeListener {
    public final ChannelPagerAdapter pagerAdapter;
    public final SeasonEpisodeAdapter adapter;

    public PageEpisodeListener(ChannelPagerAdapter pagerAdapter, SeasonEpisodeAdapter adapter) {
        this.pagerAdapter = pagerAdapter;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position, View view) {
        new SourceItemClickListener(pagerAdapter.fragment, adapter, pagerAdapter.channel).onItemClick(position, view);
    }
}
