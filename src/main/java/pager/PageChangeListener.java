package pager;

import androidx.viewpager.widget.ViewPager;

/** Page events of the home tabs, as the home's ViewPager sends them. */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }
}
