/*
 * Supplies the channel pager with a fixed number of pages, one per season. Each page is a
 * ProgramListFragment that carries its 1-based page number in its arguments. It also holds a
 * SeasonEpisodeAdapter filled with that season's sources, and the adapter's key callback and
 * episode listener both point back to this pager adapter.
 */
package app.live;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;

import app.channel.ui.ActionCallback;
import app.channel.ui.SeasonEpisodeAdapter;
import app.program.ProgramListFragment;
import app.util.Localizer;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;

public final class ChannelPagerAdapter extends FragmentStateAdapter {
    public final ChannelPagerFragment fragment;
    public final ChannelBean channel;
    public final ViewPager2 pager;
    /**
     * Page count set at construction; getItemCount returns it unchanged.
     */
    public final int itemCount;
    
    public ChannelPagerAdapter(ChannelPagerFragment fragment, FragmentActivity activity, ChannelBean channel, ViewPager2 pager, int itemCount){
        super(activity);
        this.fragment = fragment;
        this.channel = channel;
        this.pager = pager;
        this.itemCount = itemCount;
    }
    
    @Override
    public final int getItemCount() {
        return itemCount;
    }
    
    @Override
    public final Fragment createFragment(int position) {
        SeasonEpisodeAdapter episodeAdapter;
        int page;
        try{
            episodeAdapter = new SeasonEpisodeAdapter();
            episodeAdapter.mode = 7;
            episodeAdapter.items = new ArrayList<>();
            episodeAdapter.channel = channel;
            // Pages are numbered from 1, so position 0 asks the channel for season 1's sources.
            page = position + 1;
            episodeAdapter.items.addAll(channel.getSeasonSources(page));
            episodeAdapter.keyListener = new ActionCallback(4, this);
            // PageEpisodeListener gets both this pager adapter and the episode adapter it serves.
            episodeAdapter.listener = new PageEpisodeListener(this, episodeAdapter);
        } catch (Exception e){
            String tag = Localizer.resolve("", "");
            String message = e.toString();
            boolean debug = AppLogUtils.debug;
            Log.i(tag, message);
            return new ProgramListFragment(); // an empty page: the pager takes no null
        }
        ProgramListFragment RcmFragment = new ProgramListFragment();
        Bundle args = new Bundle();
        args.putInt(ProgramListFragment.ARG_PAGE, page);
        RcmFragment.setArguments(args);
        RcmFragment.adapter = episodeAdapter;
        return RcmFragment;
    }
    
    @Override
    public final long getItemId(int position) {
        // Ids equal positions, and the page count never changes after construction, so each page
        // keeps one id.
        return position;
    }
}
