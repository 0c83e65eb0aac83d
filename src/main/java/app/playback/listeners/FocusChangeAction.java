/*
 * Focus listener for the Spark screen's tabs, one instance per tab; the integer mode picks the
 * tab: 0 menu, 1 vod, 2 history, 3 user, 4 apps, 5 settings, anything else home. Each branch logs
 * the change and acts only when focus is gained. The menu, vod and history branches call
 * Spark.load if the static loaded flag is unset. Under tab focus mode 0 they switch the pager
 * without animation and force their panel visible; otherwise they pass focus to the user tab when
 * it is shown. The other branches mark the tab focused and switch the page, and home also shows
 * its content view.
 */
package app.playback.listeners;

import android.view.View;

import com.tencent.mars.xlog.Log;

import locale.Localizer;
import ui.ViewUtils;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;
import app.live.PlaybackController;

/**
 * 焦点改变监听器
 *
 */

public final class FocusChangeAction implements View.OnFocusChangeListener
{
    public final int   mode;
    public final Spark spark;

    public FocusChangeAction(Spark spark, int mode)
    {
        this.mode = mode;
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        switch (this.mode)
        {
            case 0:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus + Localizer.translate("", "") + Spark.isOnClick);

                if (hasFocus)
                {
                    if (!Spark.loaded)
                    {
                        Spark.load(spark);
                    }

                    // Spark.needsRefresh is a shared static flag. Clearing it before reloading
                    // means only the first of the menu or vod tabs to gain focus afterwards
                    // reloads its data.
                    if (Spark.needsRefresh)
                    {
                        Spark.needsRefresh = false;
                        spark.channelPanel.reloadChannels();
                        // After reloading, the selected group row is redrawn so it reflects the
                        // new channel data.
                        spark.channelPanel.groupAdapter.notifyItemChanged(spark.channelPanel.getSelectedPosition());
                    }

                    spark.channelPanel.focused = true;
                    // Gaining menu focus sets Spark.isOnClick, the value logged above, to 100.
                    Spark.isOnClick = 100;
                    spark.setFocusedTab(spark.menuTab);

                    // The setting read through AppLogUtils.getValue is cast to Integer and
                    // unboxed, so it must be a non-null Integer. A value of 0 selects page
                    // switching; any other value redirects focus to the user tab instead.
                    if (((Integer) AppLogUtils.getValue(-65535, PlayerConstants.tabFocusMode)) == 0)
                    {
                        spark.viewPager.setCurrentItem(0, false);

                        spark.channelPanel.refreshList();

                        View view = spark.channelPanel.rootView;

                        // A null root view yields 0, which equals View.VISIBLE, so this branch
                        // runs only for an existing view that is hidden or gone.
                        if ((view != null ? view.getVisibility() : 0) != View.VISIBLE)
                        {
                            if (null != spark.channelPanel.rootView)
                            {
                                spark.channelPanel.rootView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (null != spark.userTab && spark.userTab.isShown())
                    {
                        // Focus moves to the user tab only when the tab exists and is on screen;
                        // otherwise focus is left where it is.
                        ViewUtils.requestFocus(spark.userTab);
                    }
                }

                break;
            case 1:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus);

                if (hasFocus)
                {
                    spark.setFocusedTab(spark.vodTab);

                    if (!Spark.loaded)
                    {
                        Spark.load(spark);
                    }

                    if (Spark.needsRefresh)
                    {
                        Spark.needsRefresh = false;

                        PlaybackController activity = spark.vodPanel;

                        // In filter mode the filter loader reloads; otherwise the list loader
                        // does.
                        if (activity.filterMode)
                        {
                            activity.filterLoader.reload();
                        } else
                        {
                            activity.listLoader.reload();
                        }

                    }

                    if (((Integer) AppLogUtils.getValue(-65535, PlayerConstants.tabFocusMode)) == 0)
                    {
                        spark.viewPager.setCurrentItem(PlayerConstants.vodIndex, false);

                        View view = spark.vodPanel.rootView;
                        if ((view != null ? view.getVisibility() : 0) != View.VISIBLE)
                        {
                            if (null != spark.vodPanel.rootView)
                            {
                                spark.vodPanel.rootView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (null != spark.userTab && spark.userTab.isShown())
                    {
                        ViewUtils.requestFocus(spark.userTab);
                    }
                }
                break;
            case 2:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus);

                if (hasFocus)
                {
                    // Unlike the menu and vod branches, history ignores Spark.needsRefresh. It
                    // refreshes its panel on each focus gain under mode 0 instead.
                    if (!Spark.loaded)
                    {
                        Spark.load(spark);
                    }

                    spark.setFocusedTab(spark.historyTab);

                    if (((Integer) AppLogUtils.getValue(-65535, PlayerConstants.tabFocusMode)) == 0)
                    {
                        spark.viewPager.setCurrentItem(PlayerConstants.historyIndex, false);
                        spark.historyPanel.refresh();

                        View view = spark.historyPanel.contentView;

                        // As above, a null content view counts as visible. Otherwise the content
                        // and title are shown and the empty placeholder is hidden together.
                        if ((view != null ? view.getVisibility() : 0) != View.VISIBLE)
                        {
                            if (null != spark.historyPanel.contentView)
                            {
                                spark.historyPanel.contentView.setVisibility(View.VISIBLE);
                            }

                            if (null != spark.historyPanel.titleView)
                            {
                                spark.historyPanel.titleView.setVisibility(View.VISIBLE);
                            }

                            spark.historyPanel.emptyView.setVisibility(View.GONE);
                        }
                    } else if (null != spark.userTab && spark.userTab.isShown())
                    {
                        ViewUtils.requestFocus(spark.userTab);
                    }
                }
                break;
            case 3:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus);

                if (hasFocus)
                {
                    // User, apps and settings tabs skip loading and the focus-mode setting, so
                    // gaining focus always selects their page.
                    spark.setFocusedTab(spark.userTab);
                    spark.viewPager.setCurrentItem(PlayerConstants.userIndex, false);
                }
                break;
            case 4:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus);

                if (hasFocus)
                {
                    spark.setFocusedTab(spark.appsTab);
                    spark.viewPager.setCurrentItem(PlayerConstants.appsIndex, false);
                }
                break;
            case 5:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus);

                if (hasFocus)
                {
                    spark.setFocusedTab(spark.settingTab);
                    spark.viewPager.setCurrentItem(PlayerConstants.settingIndex, false);
                }
                break;
            default:
                Log.i(Localizer.translate("", ""), Localizer.translate("", "") + hasFocus);

                if (hasFocus)
                {
                    // Any mode outside 0 to 5 is treated as the home tab.
                    spark.setFocusedTab(spark.homeTab);
                    spark.viewPager.setCurrentItem(PlayerConstants.homeIndex, false);

                    if (null != spark.homePanel.contentView)
                    {
                        spark.homePanel.contentView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
