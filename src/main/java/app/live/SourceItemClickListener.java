/*
 * Handles a click on an entry of the season episode list. When programs are valid, it marks the
 * clicked item as the selected source and passes the position, channel and full item list to the
 * view model's selectSource. Otherwise it shows the outdated-programs toast and changes nothing.
 */
package app.live;

import android.view.View;

import com.uplay.android.one.R;

import app.channel.ui.SeasonEpisodeAdapter;
import app.channel.ui.EpisodeListener;
import toast.ToastUtils;

import org.bitspark.android.beans.ChannelBean;

public final class SourceItemClickListener implements EpisodeListener{
    public final SeasonEpisodeAdapter data;
    public final ChannelPagerFragment fragment;
    public final ChannelBean channel;
    
    public SourceItemClickListener(ChannelPagerFragment fragment, SeasonEpisodeAdapter data, ChannelBean channel) {
        this.fragment = fragment;
        this.data = data;
        this.channel = channel;
    }
    
    @Override
    public final void onItemClick(int position, View view) {
        if (!fragment.liveViewModel.programsValid) {
            ToastUtils.makeText(fragment.getContext(), 0, fragment.getResources().getString(R.string.advise_delete_outdated_programs)).show();
            return;
        }
        // The position indexes data.items directly, so it must match the adapter's current item
        // order; an out-of-range position throws.
        fragment.liveViewModel.selectedSource = data.items.get(position);
        fragment.liveViewModel.selectSource(position, channel, data.items);
    }
}
