package app.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.LeanbackTabLayout;

import app.program.ProgramListFragment;
import ui.ViewUtils;
import viewmodel.LiveViewModel;

/** A channel with seasons of sources: a play button, the season tabs and one page of sources a season. */
public final class ChannelPagerFragment extends BaseFragment {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ChannelBean channel;
    public int seasonCount;
    public LiveViewModel liveViewModel;
    public LeanbackTabLayout tabLayout;
    public ViewPager2 pager;
    public boolean pendingSelection = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        liveViewModel = new ViewModelProvider(requireActivity()).get(LiveViewModel.class);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button play = new Button(requireContext());
        boolean hasSource = channel.getSources() != null && !channel.getSources().isEmpty();
        play.setOnClickListener(hasSource ? new PlayClickListener(this, channel) : new SourceClickListener(this, 1));
        root.addView(play);
        tabLayout = new LeanbackTabLayout(requireContext(), null);
        root.addView(tabLayout);
        pager = new ViewPager2(requireContext());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pager.setAdapter(new ChannelPagerAdapter(this, requireActivity(), channel, pager, seasonCount));
        pager.registerOnPageChangeCallback(new ChannelPageChangeListener(this));
        for (int i = 0; i < seasonCount; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(String.valueOf(i + 1)));
        }
        return root;
    }

    /** Focuses the selected source on the page of that name. */
    public final void selectPage(String pageName) {
        ProgramListFragment page = (ProgramListFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(pageName);
        if (page != null && page.listView != null) {
            ViewUtils.selectPosition(page.listView, page.adapter, page.adapter.selectedIndex);
        }
    }
}
