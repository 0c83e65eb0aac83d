/*
 * Acts when the channel pager settles on a page while a selection is pending and the page is the
 * view model's current index. It selects the matching program page at once if that page's fragment
 * is already registered, otherwise after 500 ms, and then clears the pending flag.
 */
package app.live;

import androidx.viewpager2.widget.ViewPager2;

import app.program.ProgramListFragment;
import app.util.Localizer;

public final class ChannelPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ChannelPagerFragment fragment;
    
    public ChannelPageChangeListener(ChannelPagerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onPageSelected(final int position) {
        // Page changes made with no pending selection, or that land anywhere but the stored index,
        // leave all state untouched.
        if (!fragment.pendingSelection || position != fragment.liveViewModel.currentIndex) {
            return;
        }
        
        final String pageName = Localizer.resolve("", "") + fragment.liveViewModel.currentIndex;
        if ((ProgramListFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(pageName) != null) {
            fragment.selectPage(pageName);
        } else {
            // Only the page selection is delayed; the tab for the same position is selected right
            // away.
            fragment.handler.postDelayed(() -> fragment.selectPage(pageName), 500);
            fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(position), true);
        }
        // Clearing the flag makes each pending request act once, even if the same page is selected
        // again.
        fragment.pendingSelection = false;
    }
}
