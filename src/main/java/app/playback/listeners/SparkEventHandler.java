/*
 * Routes UI and engine callbacks for the Spark playback screen into that screen's state. Each
 * instance is bound to one branch by type: the observer, item-click and menu-selection methods
 * switch on it, while the engine callbacks ignore it. The engine callbacks log their payload and
 * pass it with a key to Spark.handleTvEvent, whose boolean result decides whether some follow-up
 * messages go to the static Spark.handler. Selection branches keep the view model's index, the
 * adapter's checkedPosition and the player or list the choice drives in step. Because params is
 * cast per branch, an instance may only receive the payload type its branch expects.
 */
package app.playback.listeners;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;

import app.channel.ui.BaseItemAdapter;
import app.channel.ui.EpisodeListener;
import app.channel.ui.KeyNavAdapter;
import app.live.PlaybackController;
import app.api.ChannelGroups;
import menu.OnMenuItemListener;
import messages.MessageTask;
import tasks.DelayedTask;
import app.common.ScrollTask;
import app.tasks.ObserverTask;
import ui.ViewUtils;
import viewmodel.LiveViewModel;

import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.BrandBean;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.AppSession;
import org.bitspark.android.utils.Localizer;

/**
 * Spark 的多用途回调，同时作为播放引擎的 {@link TVListener}。
 *
 * 通过构造参数 {@code type} 区分分支：
 *   c(Object)          : 0、1、2、3，其余为频道切换
 *   onItemClick        : 10 = 季，12 = 字幕，13 = 线路，其余为倍速
 *   onMenuItemSelected : 9 = 回放菜单，其余为季选择
 */
public final class SparkEventHandler implements androidx.lifecycle.Observer, OnMenuItemListener, EpisodeListener, TVListener {

    /**
     * Fixed at construction and read by every switch below, so one instance serves one branch of
     * each method for its whole life.
     */
    public final int type;
    /**
     * Owning screen whose views, adapters and view model every branch reads or writes.
     */
    public final Spark spark;

    public SparkEventHandler(Spark spark, int type) {
        this.type = type;
        this.spark = spark;
    }

    /**
     * params is unboxed or cast per branch, so a null or a payload of another type throws before
     * any UI change.
     */
    @Override
    public void onChanged(Object params) {
        switch (type) {
            case 0: {
                // This local shadows the field; here it is the observed panel state, where 1 shows
                // and anything else hides.
                int type = (int) params;
                if (type == 1) {

                    androidx.leanback.widget.BaseGridView cardGridView = spark.channelPanel.channelList;
                    if (cardGridView != null) {
                        // 1 is the leanback item scroll strategy, so the channel list scrolls only
                        // as far as needed to keep the focused row visible.
                        cardGridView.setFocusScrollStrategy(1);
                    }
                    spark.overlayView.setVisibility(View.VISIBLE);
                    spark.showControls(true);
                } else {
                    spark.overlayView.setVisibility(View.GONE);
                    // Only the kind of the focused view chooses the flag passed to hideControls:
                    // true for a RadioButton, false for any other view or no focus.
                    if (spark.getCurrentFocus() != null && spark.getCurrentFocus() instanceof RadioButton) {
                        spark.hideControls(true);
                    } else {
                        spark.hideControls(false);
                    }
                }
                break;
            }
            case 1: {
                Integer refresh = (Integer) params;
                // While the view model reports blocked, nothing happens. Refresh 0 shows the
                // controls when a RadioButton has focus and restores focus otherwise. Any other
                // value always shows the controls.
                if (!spark.viewModel.isBlocked()) {
                    if (refresh == 0) {
                        if (spark.getCurrentFocus() != null && spark.getCurrentFocus() instanceof RadioButton) {
                            spark.showControls(true);
                        } else {
                            spark.restoreFocus(true);
                        }
                    } else {
                        spark.showControls(true);
                    }
                }
                break;
            }
            case 2: {
                String chid = (String) params;
                // The channel id is not handled here but posted to the root view, so a DelayedTask
                // with code 14 runs it later on the UI thread.
                spark.rootView.post(new DelayedTask(this, 14, chid));
                break;
            }
            case 3: {
                int code = (int) params;
                if (code == 1) {
                    // For codes 1, 2 and 3, live playback in fullscreen overrides the code's own
                    // action and sends message 100 instead.
                    if (spark.livePlayer.isPlaying() && Spark.fullscreen) {
                        Spark.handler.sendEmptyMessage(100);
                    } else {
                        String tag = Localizer.translate("", "");
                        String text = Localizer.translate("", "");
                        boolean debug = AppLogUtils.debug;
                        Log.i(tag, text);
                        AppLogUtils.launch(spark);
                    }
                } else if (code == 2) {
                    if (spark.livePlayer.isPlaying() && Spark.fullscreen) {
                        Spark.handler.sendEmptyMessage(100);
                    } else {
                        Spark.handler.sendEmptyMessage(105);
                    }
                } else if (code == 3) {
                    // Code 3 does nothing at all when the controller has no navigation adapter.
                    PlaybackController pc = spark.playbackController;
                    KeyNavAdapter nav = pc.navAdapter;
                    if (nav != null) {
                        if (spark.livePlayer.isPlaying() && Spark.fullscreen) {
                            Spark.handler.sendEmptyMessage(100);
                        } else {
                            // A positive selection moves back by its own value and so always lands
                            // on 0. For example, position 4 moves by -4. Only at position 0 is
                            // message 144 sent.
                            if (nav.selectedPosition > 0) {
                                nav.recyclerView.getLayoutManager();
                                nav.moveSelectionBy(-nav.selectedPosition);
                            } else {
                                Spark.handler.sendEmptyMessage(144);
                            }
                        }
                    }
                } else if (code == 4) {
                    throw null;
                } else if (code == 5) {
                    ViewUtils.requestFocus(spark.playbackController.menuEntryView);
                } else if (code == 120) {
                    PlaybackController addWatermark = spark.playbackController;
                    String text = Localizer.translate("", "");
                    boolean debug = AppLogUtils.debug;
                    Log.i(PlaybackController.TAG, text);
                    // While an action is pending, the focus move is deferred by storing an
                    // ObserverTask with arguments 2 and 5 as the holder's data source. Otherwise
                    // focus goes to the alternate entry when the static compactMode is set, else
                    // to the regular entry. Codes not matched above leave everything unchanged.
                    if (addWatermark.actionPending) {
                        addWatermark.actionHolder.dataSource = new ObserverTask(addWatermark, 2, 5);
                    } else if (PlaybackController.compactMode) {
                        ViewUtils.requestFocus(addWatermark.altEntryView);

                    } else {
                        ViewUtils.requestFocus(addWatermark.entryView);
                    }
                }
                break;
            }
            default: { // 频道切换
                ChannelBean chid = (ChannelBean) params;
                // The logo comes from the static Spark.getChannelLogo rather than from the bean,
                // with the drawable used as a placeholder.
                spark.loadImage(Spark.getChannelLogo(), R.drawable.home_live_channel_not_uploaded_2x, spark.logoView);
                int serviceId = chid.getChid();
                // Level 18 or higher hides the favourite toggle. Below that, the toggle is shown
                // and checked only when the channel id, turned into a decimal string, is in
                // favoriteIds. For example, chid 305 at level 0 is checked when "305" is present.
                if (chid.getLevel() >= 18) {
                    spark.favoriteToggle.setVisibility(View.GONE);
                } else {
                    spark.favoriteToggle.setVisibility(View.VISIBLE);
                    if (ChannelGroups.favoriteIds.contains("" + serviceId)) {
                        spark.favoriteToggle.setChecked(true);
                    } else {
                        spark.favoriteToggle.setChecked(false);
                    }
                }
                // Extras from the previous channel are dropped on every channel change.
                spark.viewModel.channelExtras.clear();
                break;
            }
        }
    }

    @Override
    public void onInited(String params) {
        // Logs the raw payload, then the version the engine reports, before forwarding the event.
        String tag = Localizer.translate("", "");
        String text = ListUtils.join("", "", new StringBuilder(), params);
        boolean debug = AppLogUtils.debug;
        Log.i(tag, text);
        Log.i(Localizer.translate("", ""), Localizer.translate("", "") + TVCore.getInstance().getVersion(2026) + Localizer.translate("", ""));
        String key = Localizer.translate("", "");
        Spark.handleTvEvent(spark, key, params);
    }


    @Override
    public void onPrepared(String params) {
        // The result of handleTvEvent gates the message 81 below, while the MessageTask(3) post
        // depends only on shouldNotify.
        String tag = Localizer.translate("", "");
        String text = ListUtils.join("", "", new StringBuilder(), params);
        boolean debug = AppLogUtils.debug;
        Log.i(tag, text);
        String key = Localizer.translate("", "");
        Spark spark1 = spark;
        boolean handled = Spark.handleTvEvent(spark1, key, params);
        if (spark1.shouldNotify()) {
            Spark.handler.post(new MessageTask(3));
        }


        if (AppSession.getInstance().enabled) {
            throw null;
        }
        // When handled, message 81 carries Spark.playingSource in a bundle under a translated key,
        // and the static switching flag is cleared afterwards.
        if (handled) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(Localizer.translate("", ""), Spark.playingSource);
            message.what = 81;
            message.setData(bundle);
            Spark.handler.sendMessage(message);
            Spark.switching = false;
            String current = SourceInfo.current;
        }

    }

    @Override
    public void onStart(String params) {
        // After forwarding, fullscreen applies a 0.9 scale at once. Otherwise a DelayedRunnable
        // with code 0 is posted to the player container to run later on the UI thread.
        String tag = Localizer.translate("", "");
        String text = ListUtils.join("", "", new StringBuilder(), params);
        boolean debug = AppLogUtils.debug;
        Log.i(tag, text);
        String key = Localizer.translate("", "");
        Spark spark1 = spark;
        Spark.handleTvEvent(spark1, key, params);

        if (Spark.fullscreen)
            spark1.applyScale(0.9F);
        else
            spark1.playerContainer.post(new DelayedRunnable(spark1, 0));


    }

    @Override
    public void onInfo(String params) {
        // The only engine callback that logs nothing. Message 71 is sent only when handleTvEvent
        // reports the event handled, then message 201 is always sent, so 71 is queued first.
        Localizer.translate("", "");
        Localizer.translate("", "");
        String key = Localizer.translate("", "");
        if (Spark.handleTvEvent(spark, key, params)) {
            Spark.handler.sendEmptyMessage(71);
        }
        Spark.handler.sendEmptyMessage(201);
    }

    @Override
    public void onStop(String params) {
        // Logs and forwards the stop event; nothing else on the screen changes here.
        String tag = Localizer.translate("", "");
        String text = ListUtils.join("", "", new StringBuilder(), params);
        boolean debug = AppLogUtils.debug;
        Log.i(tag, text);
        String key = Localizer.translate("", "");
        Spark.handleTvEvent(spark, key, params);
    }

    @Override
    public void onQuit(String params) {
        // Quit is only logged and, unlike the other engine events, is never passed to
        // handleTvEvent.
        String tag = Localizer.translate("", "");
        String text = ListUtils.join("", "", new StringBuilder(), params);
        boolean debug = AppLogUtils.debug;
        Log.i(tag, text);
    }

    @Override
    public void onItemClick(int position, View v) {
        switch (type) {
            case 10: { // 季点击
                // Scrolls the season list to the clicked position; no view model index changes
                // here.
                ViewUtils.scrollToPosition(spark.seasonList, position);
                break;
            }
            case 12: { // 字幕点击
                Spark spark1 = spark;

                // The range check guards only the track override. The adapter's checked position
                // and subtitleIndex below are set to position even when it is out of range.
                if (position >= 0 && position < spark1.viewModel.subtitles.size()) {
                    MappingTrackSelector.MappedTrackInfo mappedTracks = spark1.trackSelector.getCurrentMappedTrackInfo();
                    SubtitleMenu selectedLinesBean = (SubtitleMenu) spark1.viewModel.subtitles.get(position);
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark1.trackSelector.getCurrentMappedTrackInfo();
                    int rendererIndex = -1;
                    if (mappedTrackInfo != null) {
                        // Takes the first renderer of text type that has at least one track group.
                        // rendererIndex stays -1 when there is none, or when no mapped track info
                        // exists yet.
                        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                            if (mappedTrackInfo.getRendererType(i) == androidx.media3.common.C.TRACK_TYPE_TEXT) {
                                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                                if (trackGroups != null && trackGroups.length > 0) {
                                    rendererIndex = i;
                                    break;
                                }
                            }
                        }
                    }

                    if (rendererIndex != -1) {
                        TrackGroupArray trackGroups = mappedTracks.getTrackGroups(rendererIndex);
                        // Builds on the current parameters, so only the text renderer's override
                        // changes, set to the subtitle's group and track indices.
                        spark1.trackSelector.setParameters(spark1.trackSelector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, new DefaultTrackSelector.SelectionOverride(selectedLinesBean.getGroupIndex(), selectedLinesBean.getTrackIndex())).build());
                    }
                }
                spark1.subtitleAdapter.checkedPosition = position;
                spark1.subtitleAdapter.notifyDataSetChanged();
                spark1.viewModel.subtitleIndex = position;
                break;
            }
            case 13: { // 线路点击
                Spark spark1 = spark;
                spark1.viewModel.lineIndex = position;
                // The last adapter item is the custom entry. For example, with 4 items, position 3
                // opens custom line selection and positions 0 to 2 switch to that line. lineIndex
                // is stored first in both cases.
                if (position == spark1.lineAdapter.items.size() - 1) {
                    spark1.selectCustomLine();
                } else {
                    spark1.switchLine(position, spark1.viewModel.lines);
                }
                spark1.lineAdapter.checkedPosition = position;
                spark1.lineAdapter.notifyDataSetChanged();
                break;
            }
            case 15: { // a picked source plays: its place among the channel's lines
                Spark spark1 = spark;
                // indexOf maps the clicked entry of viewModel.sources to its index in the current
                // item's full source list. For example, if sources holds that item's sources 5 to
                // 9, position 0 switches to 5. An entry not found gives -1.
                spark1.switchLine(spark1.viewModel.currentItem.getSources().indexOf(spark1.viewModel.sources.get(position)), spark1.viewModel.lines);
                spark1.sourceAdapter.checkedPosition = position;
                spark1.sourceAdapter.notifyItemRangeChanged(0, spark1.sourceAdapter.getItemCount());
                break;
            }
            default: {//倍速
                Spark spark1 = spark;

                // Any type not matched above lands here; position must be valid in speeds or the
                // lookup throws.
                spark1.exoPlayer.setPlaybackSpeed(((SpeedBean) spark1.viewModel.speeds.get(position)).getSpeed());
                spark1.viewModel.speedIndex = position;
                spark1.speedAdapter.checkedPosition = position;
                spark1.speedAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Only the first tag is used, and an empty tag list does nothing. That tag must be an Integer.
     * Focus moves first, then message 131 carries the tag id in arg1 and is delivered 200 ms
     * later.
     */
    public void onBrandItemClick(View v, Object params) {//点击品牌推荐。
        BrandBean chid = (BrandBean) params;
        if (chid.getTags().size() > 0) {
            int tagId = (Integer) chid.getTags().get(0);
            ViewUtils.requestFocus(spark.brandFocusView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = tagId;
            Spark.handler.sendMessageDelayed(message, 200L);
        }
    }

    public void onMenuItemSelected(int position, Object params) {
        switch (type) {
            case 9: { // 回放菜单
                VodMenu item = (VodMenu) params;
                Spark spark1 = spark;
                // Menu index, checked position and option list visibility are set for every item,
                // even one whose name matches no case below.
                spark1.viewModel.menuIndex = position;
                spark1.menuAdapter.checkedPosition = position;
                spark1.optionList.setVisibility(View.VISIBLE);
                // 菜单项按枚举常量名匹配
                if (item.getName().equals(MenuCategory.b.name())) {

                    spark1.seasonAdapter.setData(spark1.viewModel.seasons);

                    // With at most one season, sources becomes a fresh copy of all the current
                    // item's sources. With more, the saved seasonIndex is checked in the season
                    // adapter and passed to selectSeason.
                    if (spark1.viewModel.seasons.size() <= 1) {
                        spark1.viewModel.sources.clear();
                        LiveViewModel vm = spark1.viewModel;
                        vm.sources.addAll(vm.currentItem.getSources());
                    } else if (spark1.viewModel.seasons.size() > 1) {
                        BaseItemAdapter adapter0 = spark1.seasonAdapter;
                        LiveViewModel v1 = spark1.viewModel;
                        adapter0.checkedPosition = v1.seasonIndex;
                        v1.selectSeason(v1.seasonIndex);
                    }
                    // An empty sources list leaves the source adapter's previous data and checked
                    // position unchanged.
                    if (!spark1.viewModel.sources.isEmpty()) {
                        spark1.sourceAdapter.setData(spark1.viewModel.sources);
                        spark1.sourceAdapter.checkedPosition = spark1.viewModel.findSelectedIndex(-1);
                    }

                    // The season list appears only when there are two or more seasons.
                    if (spark1.viewModel.seasons.size() <= 1) {
                        spark1.seasonList.setVisibility(View.GONE);
                    } else {
                        spark1.seasonList.setAdapter(spark1.seasonAdapter);
                        spark1.seasonList.setVisibility(View.VISIBLE);
                        spark1.seasonAdapter.notifyDataSetChanged();
                    }
                    spark1.optionList.setAdapter(spark1.sourceAdapter);
                    spark1.sourceAdapter.notifyDataSetChanged();
                    spark1.optionList.setVisibility(View.VISIBLE);
                    spark1.optionList.smoothScrollToPosition(Math.max(0, spark1.sourceAdapter.checkedPosition)); // -1: none of this season plays

                } else if (item.getName().equals(MenuCategory.c.name())) {
                    // The subtitle, line and speed branches each load the adapter, restore its
                    // checked position from the view model index and hide the season list.
                    spark1.subtitleAdapter.setData(spark1.viewModel.subtitles);
                    BaseItemAdapter adapter = spark1.subtitleAdapter;
                    adapter.checkedPosition = spark1.viewModel.subtitleIndex;
                    spark1.optionList.setAdapter(adapter);
                    spark1.seasonList.setVisibility(View.GONE);
                } else if (item.getName().equals(MenuCategory.d_2.name())) {
                    spark1.lineAdapter.setData(spark1.viewModel.lines);
                    BaseItemAdapter adapter1 = spark1.lineAdapter;
                    adapter1.checkedPosition = spark1.viewModel.lineIndex;
                    spark1.optionList.setAdapter(adapter1);
                    spark1.seasonList.setVisibility(View.GONE);
                } else if (item.getName().equals(MenuCategory.e.name())) {
                    spark1.speedAdapter.setData(spark1.viewModel.speeds);
                    BaseItemAdapter adapter1 = spark1.speedAdapter;
                    adapter1.checkedPosition = spark1.viewModel.speedIndex;
                    spark1.optionList.setAdapter(adapter1);
                    spark1.seasonList.setVisibility(View.GONE);
                }
                break;
            }
            default: { // 季选择
                SeasonMenu item = (SeasonMenu) params;
                Spark spark1 = spark;
                LiveViewModel vm = spark1.viewModel;
                // The checked position is computed only after selectSeason has run, and is
                // assigned before the adapter receives the new sources.
                vm.seasonIndex = position;
                vm.selectSeason(position);
                spark1.sourceAdapter.checkedPosition = spark1.viewModel.findSelectedIndex(-1);
                spark1.sourceAdapter.setData(spark1.viewModel.sources);
                spark1.sourceAdapter.notifyDataSetChanged();
                // A ScrollTask with code 15 and this listener is posted to run 100 ms later on
                // PlaybackController's static handler.
                PlaybackController.handler.postDelayed(new ScrollTask(15, this), 100);
                break;
            }
        }
    }
}
