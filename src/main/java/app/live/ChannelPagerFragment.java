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

import app.channel.ui.FocusChangeListener;
import app.program.ProgramListFragment;
import ui.ViewUtils;
import viewmodel.LiveViewModel;

/** A VoD item's pages, opened by PlaybackController.onItemClick: a play button, the season tabs and one page of sources a season. */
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
        root.setBackgroundColor(0xF0000000);
        root.setClickable(true);
        Button play = new Button(requireContext());
        boolean hasSource = channel.getSources() != null && !channel.getSources().isEmpty();
        play.setOnClickListener(hasSource ? new PlayClickListener(this, channel) : new SourceClickListener(this, 1));
        root.addView(play);
        tabLayout = new LeanbackTabLayout(requireContext(), null);
        root.addView(tabLayout);
        pager = new ViewPager2(requireContext());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pager.getChildAt(0).setFocusable(false); // the season's sources take the focus, not the pager's own list
        pager.setAdapter(new ChannelPagerAdapter(this, requireActivity(), channel, pager, seasonCount));
        pager.registerOnPageChangeCallback(new ChannelPageChangeListener(this));
        FocusChangeListener seasonFocus = new FocusChangeListener(); // a focused season tab shows its page
        seasonFocus.parent = tabLayout;
        seasonFocus.target = pager;
        for (int i = 0; i < seasonCount; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(String.valueOf(i + 1)));
            tabLayout.getTabAt(i).view.setOnFocusChangeListener(seasonFocus);
        }
        play.setText(channel.getName().getInit());
        handler.post(play::requestFocus);
        return root;
    }

    /** Closed by BACK: the picked item of the VoD list takes the focus again, before the pages leave the window. */
    @Override
    public final void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        PlaybackController vod = PlaybackController.instance;
        ViewUtils.requestFocus(vod.listView.getLayoutManager().findViewByPosition(vod.channelAdapter.selectedPosition));
    }

    /** Focuses the selected source on the page of that name. */
    public final void selectPage(String pageName) {
        ProgramListFragment page = (ProgramListFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(pageName);
        if (page != null && page.listView != null) {
            ViewUtils.selectPosition(page.listView, page.adapter, page.adapter.selectedIndex);
        }
    }
}
