/*
 * Dispatches the messages sent to the Spark screen's looper. Each message code picks one step of
 * the player's life: loading home and channels, starting, seeking, retrying or stopping playback,
 * moving focus between the menu tabs, and showing quit or expiry dialogs. Every case reads or
 * writes fields on the one Spark given at construction, plus static flags on Spark (homeLoaded,
 * loadFailed, historyCache), PlayerConfig and PlaybackController, so cases coordinate through that
 * shared state rather than through return values. Some cases post more messages to Spark.handler
 * with a delay, forming chains such as 20 then 19, 30 then 110, and 140 repeating itself. A
 * Handler runs messages one at a time on its looper, so two cases here never overlap.
 */
package app.playback.listeners;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;
import com.uplay.android.one.R;

import io.binstream.libtvcar.Libtvcar;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.AppSession;

import app.api.AuthClient;
import app.api.ApiUrls;
import app.api.ChannelGroups;
import app.api.HistoryCache;
import app.api.UpdateChecker;
import app.channel.ui.MyChannelAdapter;
import app.dialogs.AlertBuilder;
import app.dialogs.AlertDialogView;
import app.dialogs.DialogBuilder;
import app.json.JsonSerializer;
import app.live.EventLoaderFragment;
import app.live.LiveFragment;
import app.live.PlaybackController;
import app.playback.PlayerManager;
import app.text.Localizer;
import ui.ViewUtils;

/**
 * Handler whose only behavior is the switch in handleMessage; codes not listed fall through to
 * default and only reach the base call at the end.
 */
public final class SparkMessageHandler extends Handler {
    /**
     * The screen every case acts on; final, so it cannot be swapped after construction.
     */
    public final Spark spark;

    /**
     * The looper given to super decides the thread that runs every case below, including the ones
     * that change views.
     */
    public SparkMessageHandler(Spark context, Looper looper) {
        super(looper);
        spark = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Payloads travel in msg.arg1, msg.arg2 or the data Bundle, and their meaning differs per
        // code, so check each case before reusing a field.
        switch (msg.what) {
            case 60:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Code 60 clears the network state before the EPG reload, while code 61 only
                // reloads.
                Spark.clearNetworkState(spark);
                // The EPG page may not exist yet, so the reload is skipped rather than failing on
                // null.
                if (Spark.getHomeFragment(spark).epgPage != null) {
                    Spark.getHomeFragment(spark).epgPage.reload();
                }
                break;
            case 61:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                if (Spark.getHomeFragment(spark).epgPage != null) {
                    Spark.getHomeFragment(spark).epgPage.reload();
                }
                break;
            case 71:
                // Code 71 carries no payload; it copies spark.loadProgress into both progress bars
                // and the label, and spark.loadSpeed into the speed view, so those fields must be
                // set before the message is sent.
                Spark.getLoadingBar(spark).setProgress(spark.loadProgress);
                spark.progress_pb.setProgress(spark.loadProgress);
                spark.net_loading_progress.setText(spark.loadProgress + Localizer.get("", ""));
                spark.showSpeed(AppLogUtils.formatSpeed(spark.loadSpeed));
                break;
            case 72: {
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // The speed comes from arg1 and is only displayed for the STATIC video type; for
                // other types the message is logged and ignored.
                int speed = msg.arg1;
                if (Spark.getVideoType(spark) == Constants.VIDEO_TYPE.STATIC) {
                    spark.showSpeed(AppLogUtils.formatSpeed(speed));
                }
                break;
            }
            case 80:
                AppSession.getInstance();
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Clearing playBundle and prepared before startPlayback keeps state from the
                // previous item from leaking into the new one. The SparkTask is queued on
                // uiHandler rather than run inline.
                spark.playBundle = null;
                spark.prepared = false;
                spark.uiHandler.post(new SparkTask(spark, 0));

                spark.startPlayback(msg.getData());
                spark.resetHideTimer(0);
                break;
            case 81:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // The URL is stored on spark first, because playVideo is then handed
                // spark.videoUrl, the field just written.
                Spark.setVideoUrl(spark, msg.getData().getString(Localizer.get("", "")));
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", "") + spark.videoUrl);
                Spark.playVideo(spark, spark.videoUrl);
                break;
            case 93: {
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // arg1 is an offset in seconds, turned into milliseconds and added to the current
                // position. For example, position 25000 with arg1 = -30 gives -5000, which is
                // clamped to 0, while arg1 = 10 gives 35000.
                long positionL = spark.player.getCurrentPosition() + msg.arg1 * 1000;
                if (positionL < 0) {
                    positionL = 0;
                }
                spark.player.seekTo(positionL);
                break;
            }
            case 94:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                Spark.handleOption(spark);
                break;
            case 130: {
                // Code 130 focuses column arg1 in the live list and selects the live tab; the hide
                // timer is reset even when the live fragment is absent.
                LiveFragment liveFragment = spark.liveFragment;
                if (liveFragment != null) {
                    int focusColumn = msg.arg1;
                    liveFragment.focusColumn(focusColumn);
                    spark.selectTab(spark.liveButton);
                }
                spark.resetHideTimer(0);
                break;
            }
            case 131: {
                PlaybackController playbackController = spark.playbackController;
                if (playbackController != null) {
                    int focusColumn = msg.arg1;
                    // Timeshift is hidden first when enabled, so the focus call below lands on the
                    // list column.
                    if (PlaybackController.timeshiftEnabled) {
                        playbackController.hideTimeshift();
                    }
                    spark.playbackController.focusColumn(focusColumn);
                    spark.selectTab(spark.vodButton);
                }
                spark.resetHideTimer(0);
                break;
            }
            case 201:
                Localizer.get("", "");
                Localizer.get("", "");
                // Code 201 only starts channel loading; code 202 later plays any channel waiting
                // in pendingChannel.
                Spark.loadChannels(spark);

                break;
            case 202:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                Log.i(Localizer.get("", ""), Localizer.get("", "") + spark.pendingChannel);
                // pendingChannel is reset to 0 whenever the channel list exists, even if no
                // channel matched. While the list is still null, the value is kept for a later
                // 202.
                if (ChannelGroups.channels != null) {
                    ChannelBean chb = (ChannelBean) ChannelGroups.channels.get(spark.pendingChannel);
                    if (chb != null) {
                        Log.i(Localizer.get("", ""), Localizer.get("", "") + spark.pendingChannel
                                + Localizer.get("", "") + chb.getChid());
                        spark.liveFragment.playChannel(chb);
                    }
                    spark.pendingChannel = 0;
                }
                break;
            case 9998: {
                // Code 9998 shows a quit hint whose text comes from the bundle. Its single button
                // uses ChildClickListener(0), and a countdown timer is started with the builder
                // and the dialog.
                final String quit_str = msg.getData().getString(Localizer.get("", ""));
                // Show quit hint panel.
                AlertBuilder qh_builder = new AlertBuilder(spark);
                qh_builder.message = quit_str;
                String quit_now = spark.getResources().getString(R.string.quit_now);
                ChildClickListener quitListener = new ChildClickListener(0);
                qh_builder.buttonText = quit_now;
                qh_builder.buttonListener = quitListener;
                final AlertDialogView qh_ad = qh_builder.create();
                qh_ad.show();
                CountDownTimer _qh_cdt = new DismissCountdownTimer(quit_str, qh_builder, qh_ad);
                _qh_cdt.start();
                // Cancelling the timer when the dialog is dismissed, by any means, stops it from
                // ticking on after the dialog has closed.
                qh_ad.setOnDismissListener(dialog -> {
                    if (_qh_cdt != null) {
                        _qh_cdt.cancel();
                    }
                });
                break;
            }
            case 9999: {
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                PlayerManager prevManager = PlayerManager.getInstance();
                // Both mode lists are saved as JSON under their own keys before spark.quit(), so
                // the writes are done before the screen starts shutting down.
                AppLogUtils.putString(prevManager.prevKey, new JsonSerializer().toJson(prevManager.prevModes));
                PlayerManager lastManager = PlayerManager.getInstance();
                AppLogUtils.putString(lastManager.lastKey, new JsonSerializer().toJson(lastManager.lastModes));
                spark.quit();
                break;
            }
            case 7:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                spark.reloadHome();
                break;
            case 8:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Code 8 resets, then releases, then hides the player, in that order.
                Spark.resetPlayer(spark);
                Spark.releasePlayer(spark);
                spark.hidePlayer();
                break;
            case 9:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // The AuthClient is created on the first code 9 only and reused afterwards before
                // restoring the session.
                if (spark.authClient == null) {
                    spark.authClient = new AuthClient(spark);
                }
                spark.authClient.restoreSession();
                break;
            case 10: {
                // Code 10 marks home as loaded and shows the content, then picks the home page
                // from the int stored under firstLabel, read with default -65535.
                Spark.homeLoaded = true;
                spark.contentLayout.setVisibility(View.VISIBLE);
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                spark.settings.putBoolean(PlayerConstants.seventhLabel, false);
                CompoundButton button = spark.homeButton;
                if (button != null) {
                    button.setChecked(true);
                }
                AppLogUtils.info(Localizer.get("", ""),
                        Localizer.get("", "") + (Spark.getHomeFragment(spark).viewPager != null));
                if (Spark.getHomeFragment(spark).viewPager != null) {
                    final String labelA = PlayerConstants.firstLabel;
                    // -12 selects page 1. Any other non-zero value, including the default when
                    // nothing is stored (-65535), selects page 0 and resets, refreshes and
                    // refocuses the channel page. Zero leaves the pager untouched.
                    if (AppLogUtils.getInt(-65535, labelA) == -12) {
                        Spark.getHomeFragment(spark).viewPager.setCurrentItem(1);
                    } else if (AppLogUtils.getInt(-65535, labelA) != 0) {
                        Spark.getHomeFragment(spark).viewPager.setCurrentItem(0);
                        Spark.getHomeFragment(spark).channelPage.reset();
                        Spark.getHomeFragment(spark).channelPage.refresh();
                        Spark.getHomeFragment(spark).channelPage.updateFocus();
                    }
                }
                break;
            }
            case 11:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                Spark.resetPlayer(spark);
                break;
            case 12:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                break;
            case 13:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                Spark.resetPlayer(spark);
                break;
            case 15: {
                Spark.homeLoaded = false;
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Code 15 reads delay with -1 as the unset marker. When it is unset, delay becomes
                // 0 if PlayerConfig.dirty is true and 1 otherwise. Protocol is read the same way
                // but passed on as read, -1 included.
                int delay = AppLogUtils.getInt(-1, Localizer.get("", ""));
                if (delay == -1) {
                    delay = PlayerConfig.dirty ? 0 : 1;
                }
                Integer protocol = AppLogUtils.getInt(-1, Localizer.get("", ""));

                // Both values must be set on playerSettings before applySettings, which runs next.
                spark.playerSettings.protocol.setValue(protocol);
                spark.playerSettings.delay.setValue(delay);
                Spark.applySettings(spark);
                // tvcar is started only under resumeOnFocus, the same flag code 9990 checks before
                // releasing it.
                if (PlayerConfig.resumeOnFocus) {
                    spark.startTvcar();
                }

                spark.showOverlay(false);
                AppLogUtils.info(Localizer.get("", ""),
                        "false " + (Spark.getHomeFragment(spark).viewPager != null));
                // With showControls on, the event fragment is shown if its content view is built.
                // Otherwise code 140 is posted after 100 ms and repeats this same check.
                if (PlayerConfig.showControls) {
                    spark.contentLayout.setVisibility(View.VISIBLE);
                    spark.settings.putBoolean(PlayerConstants.sixthLabel, false);
                    ViewUtils.focus(spark.total_bytes_layout);

                    EventLoaderFragment eventFragment = spark.eventFragment;
                    if (eventFragment.contentView != null) {
                        eventFragment.showContent();
                        if (PlayerConfig.testMode) {
                            spark.eventFragment.requestContentFocus();
                        }

                    } else {
                        Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    }
                }
                // Tabs are adjusted only when auth info and its service exist. Live and VoD tabs
                // are hidden when the service disables them, and favorites are hidden when
                // downloads are enabled.
                AuthInfo authInfo = AuthClient.authInfo;
                if (authInfo != null && authInfo.service != null) {
                    if (!authInfo.service.enabledLive) {
                        spark.liveButton.setVisibility(View.GONE);
                    }

                    if (!AuthClient.authInfo.service.enabledVoD) {
                        spark.vodButton.setVisibility(View.GONE);
                    }

                    if (PlayerConfig.downloadEnabled) {
                        spark.favoritesButton.setVisibility(View.GONE);
                    }
                    //Update Logo
                    Spark.setLogo(spark, AuthClient.authInfo.service.logo);
                    // The background is replaced only for a non-null, non-empty URL; otherwise the
                    // current one stays.
                    String baseUrl = AuthClient.getUrl(ApiUrls.BACKGROUND);
                    if (baseUrl != null && !baseUrl.isEmpty()) {
                        Spark.setBackground(spark, baseUrl);
                    }
                }

                // Home is entered and the hide timer reset whether or not auth info was present.
                Spark.enterHome(spark);
                spark.resetHideTimer(0);
                break;
            }
            case 30:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Code 30 shows the live loading state. If home is not loaded yet, code 110
                // follows 10 ms later and marks it loaded.
                spark.hidePlayer();
                spark.contentLayout.setVisibility(View.VISIBLE);
                spark.liveFragment.showLoading();
                if (!Spark.homeLoaded) {
                    Spark.handler.sendEmptyMessageDelayed(110, 10L);
                }

                break;
            case 32:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Code 32 sets loadFailed, which stops code 19 from loading live until code 20
                // clears it.
                Spark.loadFailed = true;
                Spark.updateNetworkState(spark);
                break;
            case 50:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // Code 50 and code 651 both start an update check with a fresh UpdateChecker.
                new UpdateChecker().checkUpdate(Localizer.get("", ""));
                break;
            case 75:
                AppLogUtils.info(Localizer.get("", ""), Localizer.get("", ""));
                // homeLoaded is cleared before reloadHome, so code 83 will not show the player
                // until home is marked loaded again.
                Spark.hideLoading(spark);
                spark.setPlayerVisible(true);
                Spark.homeLoaded = false;
                spark.reloadHome();
                break;
            case 144: {
                PlaybackController vodController = spark.playbackController;
                // Code 144 focuses the play view in VoD mode and the list otherwise.
                if (vodController.vodMode) {
                    ViewUtils.focus(vodController.playView);
                } else {
                    ViewUtils.focus(vodController.listView);
                }
                break;
            }
            case 250:
                // Code 250 shows the bundle's message with arg2 passed as the first argument of
                // showMessage. A null or empty message shows and logs nothing.
                if (msg.getData() != null) {
                    String errMessage = msg.getData().getString(Localizer.get("", ""));
                    if (!TextUtils.isEmpty(errMessage)) {
                        spark.showMessage(msg.arg2, errMessage);
                        Log.i(Localizer.get("", ""),
                                ListUtils.join("", "", new StringBuilder(), errMessage));
                    }
                }
                break;
            case 260:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                break;
            case 270:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                break;
            case 301: {
                // Code 301 finds the selected view's tag in the adapter's channel list; indexOf
                // gives -1 when the tag is not there, and that value is passed on unchanged.
                MyChannelAdapter adapter = spark.liveFragment.channelAdapter;
                if (adapter != null) {
                    View view = adapter.selectedView;
                    if (view != null) {
                        final int position = adapter.channels.indexOf(view.getTag());
                        spark.liveFragment.channelAdapter.notifyDataSetChanged();
                        // The adapter is refreshed first, and focus is restored 500 ms later
                        // through this handler, after the list has redrawn.
                        this.postDelayed(new app.live.FocusPositionRunnable(this, position, view, 5), 500);
                    }
                }
                break;
            }
            case 651:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                new UpdateChecker().checkUpdate(Localizer.get("", ""));
                break;
            case 1000: {
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Code 1000 builds an error dialog with an ignore button (ChildClickListener(1))
                // and a stop-player button (DialogButtonListener with spark and 1).
                DialogBuilder builder = new DialogBuilder(spark);
                builder.title = (String) spark.getText(R.string.expire_error);
                builder.message = Localizer.get("", "");
                builder.icon = R.mipmap.error;
                String _dec = spark.getResources().getString(R.string.ignore);
                String _cnl = spark.getResources().getString(R.string.stop_player);
                ChildClickListener ignoreListener = new ChildClickListener(1);
                builder.positiveText = _dec;
                builder.positiveListener = ignoreListener;
                DialogButtonListener stopListener = new DialogButtonListener(spark, 1);
                builder.negativeText = _cnl;
                builder.negativeListener = stopListener;
                builder.create().show();

                break;
            }
            case 9990:
                // Code 9990 stops TVService and releases Libtvcar only under resumeOnFocus,
                // matching the start in code 15.
                spark.stopService(new Intent(spark,
                        TVService.class));
                if (PlayerConfig.resumeOnFocus) {
                    Libtvcar.release();
                }
                break;
            case 120: {
                PlaybackController playbackController = spark.playbackController;
                // Code 120 chooses the focus target in priority order: VoD mode enters menu mode
                // on the VoD tab, otherwise the timeshift view if enabled, otherwise the menu
                // view.
                if (playbackController.vodMode) {
                    spark.setMenuMode(Boolean.TRUE);
                    ViewUtils.focus(spark.vodButton);
                    spark.vodButton.setChecked(true);
                } else if (PlaybackController.timeshiftEnabled) {
                    ViewUtils.focus(playbackController.timeshiftView);
                } else {
                    ViewUtils.focus(playbackController.menuView);
                }
                break;
            }
            case 121:
                // Code 121 only asks the playback controller to refresh its list.
                spark.playbackController.refreshList();
                break;
            case 122:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // The menu hint is hidden only while the menu is closed; when it is open the case
                // leaves early.
                if (spark.menuController.isOpen() == true) {
                    break;
                }

                spark.menuHint.setVisibility(View.GONE);

                break;
            case 140: {
                // Code 140 keeps reposting itself every 100 ms until the event fragment's content
                // view exists, then shows the content and, in test mode, moves focus into it.
                EventLoaderFragment eventFragment = spark.eventFragment;
                if (eventFragment.contentView != null) {
                    eventFragment.showContent();
                    if (PlayerConfig.testMode) {
                        spark.eventFragment.requestContentFocus();
                    }
                } else {
                    Spark.handler.sendEmptyMessageDelayed(140, 100L);
                }
                break;
            }
            case 141:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // The cache is emptied before message 1 goes to PlaybackController.handler, so
                // whatever that message triggers starts from an empty item list.
                spark.playbackController.selectItem(msg.arg1);
                PlaybackController.cache.items.clear();
                PlaybackController.handler.sendEmptyMessage(1);
                break;
            case 142:
                // Code 142 hands the whole message to spark.onMenuMessage.
                spark.onMenuMessage(msg);
                break;
            case 18:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Code 18 enters home and restarts the hide timer, the same closing steps as code
                // 15.
                Spark.enterHome(spark);
                spark.resetHideTimer(0);
                break;
            case 19:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // VoD is loaded only when resumeOnFocus is set and the service enables VoD.
                // Otherwise live is loaded unless loadFailed is set. For example, with
                // resumeOnFocus false and loadFailed false, live loads.
                if (PlayerConfig.resumeOnFocus && AuthClient.authInfo != null
                        && AuthClient.authInfo.service != null
                        && AuthClient.authInfo.service.enabledVoD) {
                    Spark.loadVod(spark);
                } else if (!Spark.loadFailed) {
                    Spark.loadLive(spark);
                }
                break;
            case 20:
                // The history cache is created once and reused. loadFailed is cleared before code
                // 19 is posted 10 ms later, so that case sees false and can load live.
                if (Spark.historyCache == null) {
                    Spark.historyCache = new HistoryCache();
                }
                spark.historyFragment.reload();
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                Spark.loadFailed = false;
                Spark.updateNetworkState(spark);
                Spark.handler.sendEmptyMessageDelayed(19, 10L);
                spark.hidePlayer();
                break;
            case 21:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Code 21 shows a message with 0 as its first argument.
                spark.showMessage(0, Localizer.get("", ""));
                break;
            case 22:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                spark.hidePlayer();
                spark.playbackController.reset();
                // Code 22 switches the playback mode to LIVE after resetting the controller, then
                // loads live.
                PlaybackController.playMode = FocusState.LIVE;
                Spark.loadLive(spark);
                break;
            case 83:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                Spark.hideLoading(spark);
                // The player is shown only once home is loaded; otherwise only the loading view is
                // hidden.
                if (Spark.homeLoaded) {
                    spark.setPlayerVisible(true);
                }
                break;
            case 84:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));

                // hideTime is set to now plus 4000 ms. Player type 0 is driven directly: stop if
                // playing, set the source from videoUrl, start, then seek. Other types are
                // prepared with play-when-ready and the buffering indicator on.
                spark.hideTime = System.currentTimeMillis() + 4000;
                if (Spark.playerType == 0) {
                    Log.i(spark.TAG, Localizer.get("", "")
                                    + spark.player.isPlaying());
                    if (spark.player.isPlaying()) {
                        spark.player.stop();
                    }
                    spark.player.setDataSource(spark.videoUrl);
                    spark.player.start();
                    // Restore play progress.
                    if (spark.resumePosition > 0) {
                        Log.i(spark.TAG, Localizer.get("", "") + spark.resumePosition);
                        spark.player.seekTo(spark.resumePosition);
                    }
                } else {
                    Log.i(spark.TAG, Localizer.get("", "")
                            + spark.player.isPlaying());
                    spark.player.setPlayWhenReady(true);
                    spark.showBuffering(true);
                    spark.player.prepare();
                }
                break;

            case 85:
                // Code 85 keeps the bundle on spark so syncDuration and later steps read the same
                // data.
                spark.uiHandler.post(new SparkTask(spark, 0));
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                spark.playBundle = msg.getData();
                Spark.syncDuration(spark, spark.playBundle);
                break;

            case 86:
                // FocusState.valueOf throws IllegalArgumentException for a name that is not a
                // constant and NullPointerException for a missing one, so the bundle must carry an
                // exact constant name.
                spark.playMode = FocusState.valueOf(
                        msg.getData().getString(Localizer.get("", "")));
                break;

            case 96:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Code 96 only hides the error; codes 97 and 98 only log.
                spark.hideError();
                break;
            case 97:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                break;
            case 98:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                break;

            case 99:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Line switching is tried only when retry is allowed, lines exist and switching is
                // not blocked; in every other case the error is reported with arg1. On the last
                // line the error is reported and the manager cleared.
                if (spark.canRetry()) {
                    if (PlayerManager.getInstance().hasLines()
                            && !Spark.lineSwitchBlocked) {
                        spark.hideError();
                        if (PlayerManager.getInstance().isLastLine()) {
                            Spark.onPlayError(spark, msg.arg1);
                            PlayerManager.getInstance().clear();
                        } else {
                            PlayerManager manager = PlayerManager.getInstance();
                            if (manager.lines != null) {
                                // Move on to the next line, starting over after the last one.
                                if (manager.isLastLine()) {
                                    manager.lineIndex = 0;
                                } else {
                                    manager.lineIndex++;
                                }
                                manager.switchLine(manager.lines, manager.channelId, manager.lineIndex,
                                        manager.listener);
                            }
                        }

                    } else {
                        Spark.onPlayError(spark, msg.arg1);
                    }
                } else {
                    Spark.onPlayError(spark, msg.arg1);
                }
                break;

            case 100:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Code 100 hides the error only if its layout is on screen, then hides the player
                // either way.
                if (spark.errorLayout.isShown()) {
                    spark.hideError();
                }
                spark.setPlayerVisible(false);
                break;

            case 101:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                spark.setPlayerVisible(true);
                break;

            case 105:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Codes 105, 112 and 113 enter menu mode before focusing and checking their tab;
                // codes 106 and 111 focus their tab without changing menu mode.
                spark.setMenuMode(Boolean.TRUE);
                ViewUtils.focus(spark.vodButton);
                spark.vodButton.setChecked(true);
                break;
            case 106:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                ViewUtils.focus(spark.settingsButton);
                spark.settingsButton.setChecked(true);
                break;
            case 107: {
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                PlaybackController playbackController = spark.playbackController;
                // Code 107 moves focus to the seek view only when the play view exists and
                // timeshift is on.
                if (playbackController.playView != null && PlaybackController.timeshiftEnabled) {
                    ViewUtils.focus(playbackController.seekView);
                }
                break;
            }
            case 108:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                spark.pauseHomeTimer();
                break;

            case 110: {
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                // Code 110 marks home loaded, removes the loading UI and makes the event content
                // focusable by key and by touch, but only if the root view exists.
                Spark.homeLoaded = true;
                spark.net_loading_layout.setVisibility(View.GONE);
                spark.finishLoading();
                EventLoaderFragment eventFragment = spark.eventFragment;
                if (eventFragment != null) {
                    View rootView = eventFragment.rootView;
                    if (rootView != null) {
                        rootView.findViewById(R.id.home_loading_text).setVisibility(View.GONE);
                        eventFragment.contentView.setFocusable(true);
                        eventFragment.contentView.setFocusableInTouchMode(true);
                    }
                }
                spark.resetHideTimer(0);

                break;
            }
            case 111:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                ViewUtils.focus(spark.liveButton);
                spark.liveButton.setChecked(true);
                break;
            case 112:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                spark.setMenuMode(Boolean.TRUE);
                ViewUtils.focus(spark.favoritesButton);
                spark.favoritesButton.setChecked(true);
                break;
            case 113:
                Log.i(Localizer.get("", ""), Localizer.get("", ""));
                spark.setMenuMode(Boolean.TRUE);
                ViewUtils.focus(spark.historyButton);
                spark.historyButton.setChecked(true);
                break;
            case 114:
                // Only move focus on to the history tab when both cached lists are empty.
                if (Spark.historyCache != null
                        && HistoryCache.toReversedList(HistoryCache.historyBeans.toArray()).isEmpty()
                        && HistoryCache.toReversedList(HistoryCache.channelBeans.toArray()).isEmpty()) {
                    // Right from favorites is pointed at history only when a cache object exists
                    // and both lists are empty; -1 (View.NO_ID) removes the explicit target,
                    // leaving focus search to the framework.
                    spark.favoritesButton.setNextFocusRightId(R.id.rb_history);
                } else {
                    spark.favoritesButton.setNextFocusRightId(-1);
                }
                break;

            default:
                break;
        }

        // Every case ends here; the base Handler.handleMessage is empty, so this call adds no
        // behavior.
        super.handleMessage(msg);
    }
}
