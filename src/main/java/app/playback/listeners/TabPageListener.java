/*
 * Page-change listener that keeps the Spark tab bar in step with the view pager. When a page is
 * selected it hides the mode panel if ModeManager's mode is active and looks up the page's TabType
 * in PlayerConstants.languageNames. It then moves focus to that tab, checks its radio button,
 * updates the tab indicator and sets menuTabSelected.
 */
package app.playback.listeners;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import androidx.viewpager.widget.ViewPager;
import locale.Localizer;
import ui.ViewUtils;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.ModeManager;

/**
 * 各Tab页面选择事件
 *
 */
public final class TabPageListener implements ViewPager.OnPageChangeListener
{
    public final Spark spark;

    public TabPageListener(Spark spark)
    {
        this.spark = spark;
    }

    @Override
    public void onPageSelected(int position)
    {
        Log.i(Localizer.translate("", ""), Localizer.translate("", "") + PlayerConstants.languageNames.get(position));

        // The list entry for the position is cast to TabType, and its ordinal picks the branch,
        // from 0 for menu to 6 for home in the order below.
        TabType tabType = (TabType) PlayerConstants.languageNames.get(position);

        if (ModeManager.INSTANCE.active)
        {
            spark.modePanel.hide();
        }

        switch (tabType.ordinal())
        {
            case 0:
                // 菜单
                spark.menuTab.requestFocus();

                spark.tabGroup.check(R.id.rb_menu);

                spark.tabIndicator.update();

                // Only the menu page sets menuTabSelected to true; every other page clears it.
                spark.menuTabSelected = true;
                break;

            case 1:
                // 点播
                spark.vodTab.requestFocus();

                spark.tabGroup.check(R.id.rb_vod);

                spark.tabIndicator.update();

                spark.menuTabSelected = false;
                break;

            case 2:
                // 历史
                spark.historyTab.requestFocus();

                spark.tabGroup.check(R.id.rb_history);

                spark.tabIndicator.update();

                spark.menuTabSelected = false;
                break;

            case 3:
                // 用户
                if (null != spark.userTab && spark.userTab.isShown())
                {
                    // The user tab may be absent or hidden, so focus is requested only when it is
                    // shown; the radio button is checked either way.
                    ViewUtils.requestFocus(spark.userTab);
                }

                spark.tabGroup.check(R.id.rb_user);

                spark.tabIndicator.update();

                spark.menuTabSelected = false;
                break;

            case 4:
                // 应用
                spark.appsTab.requestFocus();

                spark.tabGroup.check(R.id.rb_apps);

                spark.tabIndicator.update();

                spark.menuTabSelected = false;
                break;

            case 5:
                // 设置
                spark.settingTab.requestFocus();

                spark.tabGroup.check(R.id.rb_setting);

                spark.tabIndicator.update();

                spark.menuTabSelected = false;
                break;

            case 6:
                // 首页
                ViewUtils.requestFocus(spark.homeTab);
                spark.tabGroup.check(R.id.rb_home);

                spark.tabIndicator.update();

                spark.menuTabSelected = false;
                break;
            default:
                break;
        }
    }

    /**
     * ViewPager.OnPageChangeListener requires these scroll callbacks, but nothing here reacts to
     * them.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
