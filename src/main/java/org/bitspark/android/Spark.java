/*
 * Runs the main TV screen: it holds home's pager of pages, the player, the rows of the player menu
 * and the caches, many of them as static fields other classes reach directly. onCreate looks up
 * the views, builds the pages and their listeners, joins the view model in initPlayback, then
 * either registers the device or sends message 9 to the static SparkMessageHandler. Playback goes
 * through SparkPlayer, which forwards to Android's MediaPlayer when playerType is 0 and to the
 * ExoPlayer otherwise; playVideo builds both on first use and arms ProgressController's timeout.
 * Home's content comes from four OkGo requests started by load, and hideTime decides when home
 * hides over a playing stream.
 */
package org.bitspark.android;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import com.uplay.android.one.R;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.Localizer;
import org.bitspark.android.utils.ModeManager;

import app.api.ApiUrls;
import app.api.AuthClient;
import app.api.ChannelGroups;
import app.api.EpgCache;
import app.api.FileDownloadCallback;
import app.api.GroupCache;
import app.api.HistoryCache;
import app.api.MessageCallback;
import app.api.MessagePopup;
import app.api.ResponseCallback;
import app.channel.ui.AppListAdapter;
import app.channel.ui.BaseItemAdapter;
import app.channel.ui.EpisodeAdapter;
import app.channel.ui.EpisodeListener;
import app.channel.ui.HistoryAdapter;
import app.channel.ui.MenuAdapter;
import app.channel.ui.VodMenuAdapter;
import app.channel.ui.TypedMenuAdapter;
import app.live.EventLoaderFragment;
import app.live.LiveFragment;
import app.live.PlaybackController;
import app.playback.PlayerManager;
import app.playback.listeners.ClickAction;
import app.playback.listeners.CompletionListener;
import app.playback.listeners.CurrentEpgObserver;
import app.playback.listeners.DeviceInfo;
import app.playback.listeners.FocusChangeAction;
import app.playback.listeners.FocusState;
import app.playback.listeners.NextEpgObserver;
import app.playback.listeners.PlayerConfig;
import app.playback.listeners.PlayerConstants;
import app.playback.listeners.PlayerErrorListener;
import app.playback.listeners.PlayerEventListener;
import app.playback.listeners.PlayerInfoListener;
import app.playback.listeners.PreparedListener;
import app.playback.listeners.ProgressController;
import app.playback.listeners.SparkEventHandler;
import app.playback.listeners.SparkKeyListener;
import app.playback.listeners.SparkMessageHandler;
import app.playback.listeners.SparkTask;
import app.playback.listeners.TabPageListener;
import app.playback.listeners.TabType;
import app.playback.listeners.TrackSelectionTask;
import storage.CacheStore;
import toast.ToastUtils;
import ui.ViewUtils;
import ui.livesetting.LiveSettings;
import ui.livesetting.SparkSettingsController;
import viewmodel.LiveViewModel;

/**
 * The main activity: the hub that holds the screens, the player, the settings and the caches.
 */
public class Spark extends FragmentActivity {
    // ---- lead ----
    public static SparkMessageHandler handler;
    /**
     * Static and shared: true makes updateNetworkState show the network-loading layout, and
     * clearNetworkState sets it back to false.
     */
    public static boolean loadFailed;
    public DeviceInfo deviceInfo;
    public SparkSettingsController menuController;
    public CompoundButton liveButton, vodButton, favoritesButton, historyButton;
    public View net_loading_layout, total_bytes_layout, menuHint;
    public EventLoaderFragment eventFragment, epgPage;
    public LiveFragment channelPage;
    public Panel historyFragment;
    public int pendingChannel;
    /**
     * Protocol and delay as LiveData; until something posts to them both read as null, which is
     * what applySettings then logs.
     */
    public final PlayerSettings playerSettings = new PlayerSettings();
    /** Counts the bytes a plain stream brings, for its speed; none while no stream counts them. */
    public SpeedCounter speedCounter;

    public static final class PlayerSettings {
        public final MutableLiveData<Integer> protocol = new MutableLiveData<>();
        public final MutableLiveData<Integer> delay = new MutableLiveData<>();
    }

    public static final class SpeedCounter {
        public long lastTime, totalBytes, lastBytes;
    }

    /** The pages of home, in the order of TabType: live, VoD, history, user, apps, settings, home. */
    final class HomePages extends FragmentPagerAdapter {
        /**
         * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the pages
         * beside it stay started.
         */
        HomePages() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // One page per TabType constant, so a new constant adds a page that getItem serves
            // from its fallback.
            return TabType.values().length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, vodIndex and homeIndex reuse the fragments built in onCreate;
            // historyIndex and appsIndex wrap the history list and the apps grid in a ViewPage;
            // any other position gets a ViewPage with a null view, which shows nothing.
            // FragmentPagerAdapter asks getItem only for a page it has not instantiated yet.
            return position == 0 ? liveFragment : position == PlayerConstants.vodIndex ? playbackController
                    : position == PlayerConstants.homeIndex ? eventFragment : new ViewPage(position == PlayerConstants.historyIndex ? historyPanel.contentView
                    : position == PlayerConstants.appsIndex ? appsList : null);
        }
    }

    /** A page of home that shows a view of Spark's (the history list), or nothing. */
    public static final class ViewPage extends Fragment {
        final View view;

        /**
         * The no-argument constructor lets the system recreate the page after a restore; such a
         * page has no view.
         */
        public ViewPage() {
            this(null);
        }

        ViewPage(View view) {
            this.view = view;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A null view gives an empty page.
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spark);
        // The handler is static and replaced on each onCreate, so messages sent through
        // Spark.handler reach the newest activity.
        handler = new SparkMessageHandler(this, Looper.getMainLooper());
        // Fills the static displayMetrics with the window's display size, replacing the system
        // metrics it started with.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        try {
            deviceInfo = new DeviceInfo(this);
        } catch (RuntimeException e) {
            // DeviceInfo stops where its hidden names are empty; the box goes on with what it read.
            Log.i(TAG, Log.getStackTraceString(e));
        }
        rootView = findViewById(R.id.spark_root);
        playerContainer = findViewById(R.id.player_container);
        playerView = findViewById(R.id.player_view);
        contentLayout = findViewById(R.id.content_layout);
        menuBar = findViewById(R.id.menu_bar);
        logoView = findViewById(R.id.logo);
        tabGroup = findViewById(R.id.tab_group);
        // One button is kept under several names, so other classes may use whichever name they
        // hold.
        menuTab = liveTab = liveButton = findViewById(R.id.rb_menu);
        vodTab = vodButton = findViewById(R.id.rb_vod);
        historyTab = historyButton = findViewById(R.id.rb_history);
        userTab = favoritesButton = findViewById(R.id.rb_user);
        appsTab = findViewById(R.id.rb_apps);
        settingTab = findViewById(R.id.rb_setting);
        homeTab = homeButton = findViewById(R.id.rb_home);
        viewPager = findViewById(R.id.view_pager);
        overlayView = findViewById(R.id.overlay);
        currentTitleView = findViewById(R.id.current_title);
        currentTimeView = findViewById(R.id.current_time);
        nextTitleView = findViewById(R.id.next_title);
        nextTimeView = findViewById(R.id.next_time);
        favoriteToggle = findViewById(R.id.favorite_toggle);
        settingsButton = findViewById(R.id.settings_button);
        epgProgressBar = findViewById(R.id.epg_progress);
        positionText = findViewById(R.id.position_text);
        progressBar = findViewById(R.id.progress_bar);
        durationText = findViewById(R.id.duration_text);
        secondProgressBar = findViewById(R.id.second_progress);
        seekBar = findViewById(R.id.seek_bar);
        seekTimeView = findViewById(R.id.seek_time);
        lowerView = findViewById(R.id.lower_list);
        optionList = findViewById(R.id.option_list);
        seasonList = findViewById(R.id.season_list);
        miniProgressBar = findViewById(R.id.mini_progress);
        brandFocusView = findViewById(R.id.brand_focus);
        loadingView = findViewById(R.id.loading);
        loadingBar = findViewById(R.id.loading_bar);
        speedView = findViewById(R.id.speed);
        net_loading_layout = findViewById(R.id.net_loading_layout);
        progress_pb = findViewById(R.id.progress_pb);
        net_loading_progress = findViewById(R.id.net_loading_progress);
        errorLayout = findViewById(R.id.error_layout);
        errorText = findViewById(R.id.error_text);
        errorView = findViewById(R.id.error_view);
        tipView = findViewById(R.id.tip);
        nextTipView = findViewById(R.id.next_tip);
        nextTipText = findViewById(R.id.next_tip_text);
        hintText = findViewById(R.id.hint);
        menuHint = findViewById(R.id.menu_hint);
        total_bytes_layout = findViewById(R.id.total_bytes_layout);
        // seekState learns of drags on the progress bar: while the user drags, updateVodControls
        // leaves the bar alone, and on release the player seeks to the chosen percentage.
        progressBar.setOnSeekBarChangeListener(seekState);
        // Each page fragment is built once here and kept under two names; HomePages hands these
        // same instances to the pager.
        channelPage = liveFragment = new LiveFragment();
        playbackController = vodPanel = new PlaybackController();
        epgPage = eventFragment = new EventLoaderFragment();
        historyFragment = historyPanel = new Panel();
        // The history panel's content view is its list itself; the list gets its adapter in
        // Panel.reload.
        historyPanel.contentView = historyPanel.list = new RecyclerView(this);
        historyPanel.list.setLayoutManager(new LinearLayoutManager(this));
        appsList = new RecyclerView(this);
        // The apps grid shows six entries per row.
        appsList.setLayoutManager(new GridLayoutManager(this, 6));
        appsList.setAdapter(new AppListAdapter(this, FocusState.DEFAULT));
        tabIndicator = new Panel();
        tabIndicator.contentView = findViewById(R.id.tab_underline);
        modePanel = new Panel();
        modePanel.contentView = overlayView;
        // The pager's adapter reads liveFragment, playbackController, eventFragment, historyPanel
        // and appsList, so it is set only after all of them exist.
        viewPager.setAdapter(new HomePages());
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        menuController = new SparkSettingsController(this);
        // initPlayback uses the tab views, the lists and the buttons found above, so it must come
        // after the lookups.
        initPlayback();
        authClient = new AuthClient(this);
        // When AppLogUtils gives 0 for secondLabel, the device is registered through authClient;
        // any other value sends message 9 to the handler instead.
        if (AppLogUtils.getInt(0, PlayerConstants.secondLabel) == 0) {
            authClient.registerDevice();
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    public static Spark getHomeFragment(Spark spark) {
        return spark;
    }

    public final void hidePlayer() {
        setPlayerVisible(false);
    }

    public final void reloadHome() {
        // Starts all four loads again, even when home's content has loaded before.
        load(this);
    }

    /**
     * The Boolean is unboxed, so a null argument throws; the menu bar and home's content show or
     * hide together.
     */
    public final void setMenuMode(Boolean menu) {
        showMenu(menu);
        contentLayout.setVisibility(menu ? View.VISIBLE : View.GONE);
    }

    public final void showOverlay(boolean show) {
        overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Starts the P2P engine's service. */
    public final void startTvcar() {
        startService(new Intent(this, TVService.class));
    }

    public static void applySettings(Spark spark) {
        Log.i(spark.TAG, spark.playerSettings.protocol.getValue() + " " + spark.playerSettings.delay.getValue());
    }

    /** Shows the live page, loading home's content first. */
    public static void loadLive(Spark spark) {
        // Before home's content has loaded, a call only starts the loading and does not change
        // page; a later call moves to the live page.
        if (!loaded) {
            load(spark);
            return;
        }
        spark.viewPager.setCurrentItem(0);
        // initGroupList needs the fragment's view; while that view is not created yet the group
        // list is left unfilled.
        if (spark.liveFragment.getView() != null) {
            spark.liveFragment.initGroupList();
        }
    }

    public static void loadVod(Spark spark) {
        // Unlike loadLive, the VoD page is shown at once, while the loads run.
        if (!loaded) {
            load(spark);
        }
        spark.viewPager.setCurrentItem(PlayerConstants.vodIndex);
    }

    public static void hideLoading(Spark spark) {
        spark.net_loading_layout.setVisibility(View.GONE);
    }

    public final void finishLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public static void updateNetworkState(Spark spark) {
        spark.net_loading_layout.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
    }

    public static void clearNetworkState(Spark spark) {
        loadFailed = false;
        updateNetworkState(spark);
    }

    /** The options key opens the live settings. */
    public static void handleOption(Spark spark) {
        // Goes through the button's own click listener, so the option key and a click on the
        // button do the same thing.
        spark.settingsButton.performClick();
    }

    public final void pauseHomeTimer() {
        // Now never reaches Long.MAX_VALUE, so checkHomeTimer stays quiet until resetHideTimer
        // writes a real time again.
        hideTime = Long.MAX_VALUE;
    }

    /** Checks a tab of the menu and moves the focus mark to it. */
    public final void selectTab(CompoundButton tab) {
        tab.setChecked(true);
        // The tab marked before loses its selected state, so only one tab is marked at a time.
        setFocusedTab(tab);
    }

    public final void showTip(int kind) {
        nextTipView.setVisibility(View.VISIBLE);
    }

    // ---- signin ----
    public AuthClient authClient;
    /**
     * Starts as the system's metrics, available before any activity exists, and onCreate fills it
     * with the window's.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    public static boolean homeLoaded;
    public View contentLayout;
    public CompoundButton homeButton;
    public ImageView logoView;
    /**
     * Counted up by canRetry and set back to 0 by resetRetryState.
     */
    public int retryCount;
    public long playPosition;
    public int playDuration;
    public ProgressBar miniProgressBar;
    public TextView nextTipText;
    public View nextTipView;

    /** Shows a message to the user: kind 1 for a while longer than kind 0. */
    public static void showMessage(int kind, String message) {
        // Uses the application instance, so a message can be shown without a Spark at hand; any
        // kind other than 1 gets the short duration.
        ToastUtils.makeText(SpkApplication.instance, kind == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, message).show();
    }

    /** Signs in anew with the stored account: after registering, or when the account changes. */
    public static void resetPlayer(Spark spark) {
        // A missing client is built first, so restoring works even while authClient is still null.
        if (spark.authClient == null) {
            spark.authClient = new AuthClient(spark);
        }
        spark.authClient.restoreSession();
    }

    public static void setLogo(Spark spark, String url) {
        Glide.with(spark).load(url).into(spark.logoView);
    }

    public static void setBackground(Spark spark, String url) {
        // CustomViewTarget lets the loaded image become the layout's background instead of an
        // ImageView's content; a failed load or a cleared request leaves the background as it was.
        Glide.with(spark).load(url).into(new CustomViewTarget<View, Drawable>(spark.contentLayout) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }

    /** Shows home after sign-in and starts loading its content (message 20). */
    public static void enterHome(Spark spark) {
        spark.contentLayout.setVisibility(View.VISIBLE);
        // Guarded because the lookup in onCreate may give null.
        if (spark.homeButton != null) {
            spark.homeButton.setChecked(true);
        }
        handler.sendEmptyMessage(20);
    }

    /** A failed stream is tried again up to the retry limit. */
    public boolean canRetry() {
        // Post-increment: with a limit of 3, calls give true, true, true, then false; every call
        // counts, the refused ones too, until resetRetryState.
        return retryCount++ < PlayerConfig.retryLimit;
    }

    public static void resetRetryState(Spark spark) {
        spark.retryCount = 0;
    }

    public void quit() {
        finish();
    }


    // ---- data ----
    public static CacheStore cache = new CacheStore();
    /**
     * Two names for one shared store.
     */
    public static CacheStore cacheStore = cache;
    public static HistoryCache historyCache;

    /** The channel list: parsed by ChannelListParser, stored for when the server fails (message 20, or 21). */
    public static void loadChannels(Spark spark) {
        // Each request is tagged with the activity, so OkGo can cancel them all by that tag;
        // ResponseCallback's first argument tells it which answer it handles, 0 here and 2 for
        // groups.
        OkGo.<String>get(AuthClient.getUrl(ApiUrls.channels)).tag(spark)
                .execute(new ResponseCallback(0, spark));
    }

    /** The group list: GroupCache.rebuild, then message 22. */
    public static void loadGroups(Spark spark) {
        OkGo.<String>get(AuthClient.getUrl(ApiUrls.vodTags)).tag(spark)
                .execute(new ResponseCallback(2, spark));
    }

    /** The EPG file: downloaded into the cache folder, parsed by EpgCacheWorker (message 301, or 30). */
    public static void loadEpg(Spark spark) {
        OkGo.<java.io.File>get(AuthClient.getUrl(ApiUrls.epg)).tag(spark)
                .execute(new FileDownloadCallback(new EpgCache(), spark.getCacheDir().getPath(),
                        Localizer.translate("", "")));
    }

    /** The server messages, shown in a popup at the top right (message 50, or 651). */
    public static void loadMessages(Spark spark) {
        // A fresh popup on each load, anchored on the window's content view.
        MessagePopup popup = new MessagePopup();
        popup.anchor = spark.findViewById(android.R.id.content);
        OkGo.<String>get(AuthClient.getUrl(ApiUrls.message)).tag(spark)
                .execute(new MessageCallback(popup, spark));
    }

    // ---- live ----
    public static LiveFragment liveFragment;
    public View menuBar;
    public CompoundButton liveTab;
    public static boolean restrictedUnlocked;
    public static boolean backDisabled;
    public static int groupType;

    public static void showToast(int resId) {
        // Duration 0 is Toast.LENGTH_SHORT, the same as showMessage gives for any kind but 1.
        ToastUtils.makeText(SpkApplication.instance, 0, SpkApplication.instance.getString(resId)).show();
    }

    /** Shows or hides the main menu, whose tabs open the screens. */
    public void showMenu(boolean show) {
        menuBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- vod ----

    // ---- playback ----
    public static SparkPlayer player;
    /**
     * Set and cleared together with player in initPlayer and releasePlayer.
     */
    public static SparkPlayer videoView;
    /** 0 plays through Android's MediaPlayer, any other value through media3's ExoPlayer. */
    public static int playerType = 1;
    /**
     * Full screen is on at start; setFullScreen keeps miniPlayer as its opposite.
     */
    public static boolean fullscreen = true;
    public static boolean miniPlayer;
    /**
     * Set by load as soon as the requests are sent, whatever they later return.
     */
    public static boolean loaded;
    public static boolean needsRefresh;
    public static boolean switching;
    public static boolean lineSwitchBlocked;
    public static int isOnClick;
    /**
     * The address last handed back by an engine event in handleTvEvent.
     */
    public static String playingSource;
    /**
     * Episodes in play order; playNext and getNextTitle find the current one with indexOf, so it
     * is matched by equals.
     */
    public static java.util.List playQueue = new java.util.ArrayList();
    public ExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public SparkPlayer livePlayer;
    public PlayerView playerView;
    public LiveViewModel viewModel, liveViewModel;
    public ProgressController progressController;
    public Constants.VIDEO_TYPE videoType = Constants.VIDEO_TYPE.BSLIVE;
    public final String TAG = strings.Localizer.get("", "");
    public final String logTag = TAG;
    /**
     * videoUrl is the address asked for, which restartPlayback plays again; playUrl is the one
     * playVideo last opened, which the loading check compares.
     */
    public String videoUrl;
    public String playUrl;
    public Bundle playBundle;
    /**
     * recordPlay and playNext cast this to ChannelBean.SourcesBean, so any other kind of object
     * here makes them throw.
     */
    public Object currentItem;
    /**
     * Set by onVideoStarted and cleared by playVideo and releasePlayback; keepPosition reads it
     * before asking a MediaPlayer for its position.
     */
    public boolean prepared;
    /**
     * Cleared by playVideo; scheduleLoadingCheck sends its retry only while this is still false.
     */
    public boolean firstFrameRendered;
    public boolean renderingStarted;
    public boolean menuTabSelected;
    public int loadProgress;
    /**
     * loadProgress and loadSpeed are written by handleTvEvent from the engine's buffer events.
     */
    public int loadSpeed;
    public long lastEventTime;
    public long lastPlayerEventTime;
    /**
     * The time in milliseconds at which home may hide; Long.MAX_VALUE holds the timer.
     */
    public long hideTime;
    public long position;
    public long duration;
    /**
     * Where the next playVideo seeks to, in milliseconds; 0 plays from the start, and recordPlay
     * sets it from the history entry.
     */
    public long resumePosition;
    public TrackSelectionTask pendingTrackSelection;
    public Runnable epgTask;
    public final StreamInfo streamInfo = new StreamInfo();
    public final SeekTracker seekState = new SeekTracker();
    public FocusState playMode;
    /**
     * A main-thread handler apart from the static one, used for the loading check, the overlay's
     * hide and SparkTask 2.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One adapter per list of the player menu; lowerAdapter and menuAdapter hold the same
     * VodMenuAdapter.
     */
    public BaseItemAdapter subtitleAdapter, audioAdapter, lineAdapter, speedAdapter, sourceAdapter, seasonAdapter, menuAdapter, lowerAdapter;
    public RecyclerView optionList, seasonList, menuView, upperView, lowerView, appsList;
    public View rootView, playerContainer, loadingView, tipView, overlayView, errorView, errorLayout, brandFocusView;
    public TextView positionText, durationText, hintText, seekTimeView, currentTitleView, currentTimeView, nextTitleView, nextTimeView, net_loading_progress, speedView, errorText;
    public SeekBar progressBar, secondProgressBar, seekBar;
    public ProgressBar epgProgressBar, progress_pb, loadingBar;
    public CompoundButton favoriteToggle;

    /** Spark's player: Android's MediaPlayer itself for player type 0, else a front for the ExoPlayer. */
    public static final class SparkPlayer extends MediaPlayer {
        public final Spark spark;
        /** Set between setDataSource and the end of preparing: start() and seekTo() wait for it. */
        public boolean opening;
        /**
         * A seek asked for while opening or not playing; start applies it after starting and then
         * clears it. 0 means none, so a seek to 0 is never kept.
         */
        public long pendingSeek;

        public SparkPlayer(Spark spark) {
            this.spark = spark;
        }

        /** Plays through MediaPlayer itself; so too while MediaPlayer's constructor asks, before spark is set. */
        boolean media() {
            return playerType == 0 || spark == null;
        }

        @Override
        public boolean isPlaying() {
            return media() ? super.isPlaying() : spark.exoPlayer.isPlaying();
        }

        @Override
        public int getDuration() {
            // ExoPlayer reports an unknown length as C.TIME_UNSET, a negative value; that and any
            // negative from MediaPlayer become -1, and a known length is cut to int.
            long d = media() ? super.getDuration() : spark.exoPlayer.getDuration();
            return d < 0 ? -1 : (int) d;
        }

        @Override
        public int getCurrentPosition() {
            return media() ? super.getCurrentPosition() : (int) spark.exoPlayer.getCurrentPosition();
        }

        public int getBufferedPercentage() {
            return playerType != 0 ? spark.exoPlayer.getBufferedPercentage() : spark.progressBar == null ? 0 : spark.progressBar.getSecondaryProgress();
        }

        public boolean getPlayWhenReady() {
            // With MediaPlayer the answer is whether it plays right now, so paused or still
            // preparing gives false.
            return playerType == 0 ? super.isPlaying() : spark.exoPlayer.getPlayWhenReady();
        }

        public void setPlayWhenReady(boolean play) {
            if (playerType != 0) spark.exoPlayer.setPlayWhenReady(play);
            else if (play) start();
            else pause();
        }

        @Override
        public void setDataSource(String url) {
            try {
                // reset first makes setDataSource legal from any MediaPlayer state; opening then
                // marks that prepareAsync is still due.
                super.reset();
                opening = true;
                super.setDataSource(url);
            } catch (java.io.IOException | RuntimeException e) {
                Log.i(spark.TAG, String.valueOf(e));
            }
        }

        /** Opens the source; MediaPlayer starts once prepared (PreparedListener). */
        @Override
        public void prepare() {
            // For MediaPlayer, prepare goes through start: while opening, start calls prepareAsync
            // instead of starting, so the caller is never blocked by a synchronous prepare.
            if (playerType == 0) start();
            else spark.exoPlayer.prepare();
        }

        @Override
        public void start() {
            // Three cases: the ExoPlayer plays; a MediaPlayer still opening is prepared
            // asynchronously; an open MediaPlayer starts and then takes the kept seek, since
            // MediaPlayer accepts seekTo only once prepared.
            if (playerType != 0) {
                spark.exoPlayer.play();
            } else if (opening) {
                opening = false;
                prepareAsync();
            } else {
                super.start();
                if (pendingSeek > 0) super.seekTo((int) pendingSeek);
                pendingSeek = 0;
            }
        }

        @Override
        public void pause() {
            if (playerType == 0) super.pause();
            else spark.exoPlayer.pause();
        }

        @Override
        public void stop() {
            if (playerType == 0) super.stop();
            else spark.exoPlayer.stop();
        }

        public void seekTo(long ms) {
            // For MediaPlayer a seek while opening or not playing is kept for start, and a second
            // one replaces the first; example: seekTo(90000) while paused keeps 90000, and the
            // next start jumps there.
            if (playerType != 0) spark.exoPlayer.seekTo(ms);
            else if (opening || !super.isPlaying()) pendingSeek = ms;
            else super.seekTo((int) ms);
        }

        public void stopPlayback() {
            // reset brings MediaPlayer back to idle; the ExoPlayer is not touched.
            super.reset();
        }

        public void setVideoURI(Uri uri) {
            // A null uri only resets.
            super.reset();
            if (uri != null) setDataSource(uri.toString());
        }
    }

    /** What the player knows of the stream playing. */
    public static final class StreamInfo {
        /**
         * Written by syncDuration from a message bundle.
         */
        public long duration;
    }

    /** Whether the user drags the progress bar (then playback doesn't move it). */
    public static final class SeekTracker implements SeekBar.OnSeekBarChangeListener {
        public boolean tracking;

        public boolean isSeeking() {
            return tracking;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            tracking = false;
            // Progress is a percentage: on a 200000 ms stream, letting go at 25 seeks to 25 *
            // 200000 / 100 = 50000 ms; the product is taken in long, so long streams do not
            // overflow int.
            player.seekTo((long) bar.getProgress() * player.getDuration() / 100);
        }
    }

    /** Joins the screen's shared view model, its player menus and views to their listeners (from onCreate). */
    public final void initPlayback() {
        // The view model is scoped to this activity, so fragments asking the provider with the
        // activity get this same instance.
        viewModel = liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        channelPanel = liveFragment;
        homePanel = new Panel();
        viewModel.currentEpg.observe(this, new CurrentEpgObserver(this));
        viewModel.nextEpg.observe(this, new NextEpgObserver(this));
        // Kind 4 of SparkEventHandler both watches the selected channel and listens to the engine,
        // through two separate instances.
        viewModel.selectedChannel.observe(this, new SparkEventHandler(this, 4));
        // the engine's service (message 15) reports to it from its start
        TVCore.getInstance().setTVListener(new SparkEventHandler(this, 4));
        // The order matches TabType and the pager's pages, so a tab's index is its page number.
        View[] tabs = {menuTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnFocusChangeListener(new FocusChangeAction(this, i));
            final int page = i; // a tab's click (OK) opens its page; TabPageListener marks the tab
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        playerContainer.setOnClickListener(new ClickAction(this, 0));
        favoriteToggle.setOnClickListener(new ClickAction(this, 4));
        errorLayout.setOnClickListener(new ClickAction(this, 5));
        errorView.setOnClickListener(new ClickAction(this, 7));
        // rows of the player menu, top down: seasons (upperView), options (menuView), entries (lowerView)
        menuView = optionList;
        upperView = seasonList;
        // All three rows of the player menu scroll sideways.
        for (RecyclerView row : new RecyclerView[]{seasonList, optionList, lowerView}) {
            row.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        // The entries row shows the VoD menus; this is the adapter that refreshTrackMenus redraws.
        lowerAdapter = menuAdapter = new VodMenuAdapter();
        menuAdapter.setData(viewModel.vodMenus);
        menuAdapter.focusListener = new SparkEventHandler(this, 9);
        menuAdapter.keyListener = new SparkKeyListener(this, 0);
        lowerView.setAdapter(menuAdapter);
        // menuOptions takes view type, items, click kind and key kind: seasons use view type 0 and
        // key kind 2, the other option lists view type 1 and key kind 1.
        seasonAdapter = menuOptions(0, viewModel.seasons, 10, 2);
        seasonAdapter.focusListener = new SparkEventHandler(this, 11);
        sourceAdapter = new EpisodeAdapter();
        sourceAdapter.keyListener = new SparkKeyListener(this, 1);
        sourceAdapter.clickListener = new SparkEventHandler(this, 15);
        subtitleAdapter = menuOptions(1, viewModel.subtitles, 12, 1);
        // Audio tracks get no click listener, since kind -1 is below 0.
        audioAdapter = menuOptions(1, viewModel.audioTracks, -1, 1);
        MenuAdapter lines = new MenuAdapter(); // the live channel's lines
        lines.items = viewModel.lines;
        lines.listener = new SparkEventHandler(this, 13);
        lineAdapter = lines;
        speedAdapter = menuOptions(1, viewModel.speeds, 14, 1);
        // Posted to the main looper, so SparkTask 2 runs only after onCreate has returned.
        uiHandler.post(new SparkTask(this, 2));
    }

    /** A list of the player menu: its items' clicks go to a SparkEventHandler of this kind (none below 0), their keys to a SparkKeyListener. */
    final BaseItemAdapter menuOptions(int viewType, java.util.List items, int click, int keys) {
        BaseItemAdapter adapter = new TypedMenuAdapter(viewType, items);
        adapter.clickListener = click < 0 ? null : new SparkEventHandler(this, click);
        adapter.keyListener = new SparkKeyListener(this, keys);
        return adapter;
    }

    /** Builds the ExoPlayer (with its DefaultTrackSelector) and the MediaPlayer. */
    public final void initPlayer() {
        // Called lazily from playVideo; both engines are built together, whichever one playerType
        // picks.
        trackSelector = new DefaultTrackSelector(this);
        exoPlayer = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        exoPlayer.addListener(new PlayerEventListener(this));
        if (playerView != null) {
            playerView.setPlayer(exoPlayer);
        }
        // One SparkPlayer under three names; the static player is what the rest of the class
        // calls, whichever engine plays.
        player = videoView = livePlayer = new SparkPlayer(this);
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
        player.setOnInfoListener(new PlayerInfoListener(this));
        // ProgressController gets the static handler, on which playVideo and releasePlayer post
        // and remove its timeoutTask.
        progressController = new ProgressController(this, handler);
    }

    public static void setVideoUrl(Spark spark, String url) {
        spark.videoUrl = url;
    }

    /** Opens a stream in the player of the player type; a stream that doesn't move is retried (message 99). */
    public static void playVideo(Spark spark, String url) {
        // exoPlayer being set tells that both players exist, since initPlayer builds them and
        // releasePlayer clears them together.
        if (spark.exoPlayer == null) {
            spark.initPlayer();
        }
        spark.playUrl = url;
        // Reset before opening, so the first frame, the preparation and the track lists of the old
        // stream are not taken for the new one.
        spark.firstFrameRendered = false;
        spark.renderingStarted = false;
        spark.prepared = false;
        spark.viewModel.tracksPending = true;
        spark.lastEventTime = System.currentTimeMillis();
        spark.showBuffering(true);
        spark.setPlayerVisible(true);
        // With MediaPlayer the ExoPlayer is stopped so two engines never play at once; with the
        // ExoPlayer the MediaPlayer is reset for the same reason.
        if (playerType == 0) {
            spark.exoPlayer.stop();
            player.setDataSource(url);
            player.prepare();
        } else {
            player.reset();
            spark.exoPlayer.setMediaItem(MediaItem.fromUri(url));
            spark.exoPlayer.setPlayWhenReady(true);
            spark.exoPlayer.prepare();
        }
        // Asked right after opening: the ExoPlayer takes it at once, while a MediaPlayer keeps it
        // in pendingSeek until start.
        if (spark.resumePosition > 0) {
            player.seekTo(spark.resumePosition);
        }
        ProgressController progress = spark.progressController;
        // The previous timeout is removed first, so only the newest stream is watched;
        // lastPosition -1 marks that no position has been seen yet, and retryDelay counts seconds.
        handler.removeCallbacks(progress.timeoutTask);
        progress.lastPosition = -1;
        handler.postDelayed(progress.timeoutTask, progress.retryDelay * 1000L);
    }

    /** Message 80: plays the address of the bundle. */
    public final void startPlayback(Bundle data) {
        // A stream opened from a bundle always starts from the beginning.
        resumePosition = 0;
        setVideoUrl(this, data.getString(strings.Localizer.get("", "")));
        playVideo(this, videoUrl);
    }

    public final void restartPlayback(boolean fromStart) {
        // With false, resumePosition stays as recordPlay or earlier code left it, so the replay
        // picks up there.
        if (fromStart) {
            resumePosition = 0;
        }
        playVideo(this, videoUrl);
    }

    public final void finishPlayback(boolean fromStart) {
        restartPlayback(fromStart);
    }

    /** Frees both players; the next stream builds them again. */
    public static void releasePlayer(Spark spark) {
        // Nothing happens when the players are already released; the ExoPlayer alone is checked
        // because both go together.
        if (spark.exoPlayer != null) {
            // The timeout is removed first, so it is no longer pending once the players are gone.
            handler.removeCallbacks(spark.progressController.timeoutTask);
            spark.exoPlayer.release();
            spark.exoPlayer = null;
            player.release();
            player = videoView = spark.livePlayer = null;
        }
    }

    /** The stream ended: stop watching it. */
    public final void releasePlayback() {
        // keepPosition must run before prepared is cleared, since for MediaPlayer it reads the
        // position only while prepared is true.
        keepPosition();
        prepared = false;
        handler.removeCallbacks(progressController.timeoutTask);
    }

    public final void resetViews() {
        positionText.setText(AppLogUtils.formatDuration(0));
        durationText.setText(AppLogUtils.formatDuration(0));
        progressBar.setProgress(0);
        secondProgressBar.setProgress(0);
    }

    public final void onVodCompleted() {
        // The place is stored first; then resumePosition goes to 0 so the next play starts over,
        // and position equals duration so the controls show the end.
        keepPosition();
        resumePosition = 0;
        position = duration;
    }

    /** The history entry of what plays. */
    public HistoryBean playing;

    /** A VoD that stops or ends keeps its place and length in its history entry (MediaPlayer only while it is open). */
    public final void keepPosition() {
        // VoD only; the player must exist and, for MediaPlayer, be prepared, since its getDuration
        // is not allowed in other states; a stream of unknown length (-1) stores nothing.
        if (playing != null && playing.type != Constants.VIDEO_TYPE.BSLIVE && player != null && (playerType != 0 || prepared) && player.getDuration() > 0) {
            playing.lastPosition = player.getCurrentPosition();
            playing.duration = player.getDuration();
        }
    }

    /** Each play (channel, source, time) goes newest into the history, a live channel once, a VoD once a source; a VoD plays on from its stored place unless it ended there. */
    public static void recordPlay(Spark spark) {
        // The place of what played before is saved before playing moves to the new entry.
        spark.keepPosition();
        ChannelBean channel = PlayerManager.getInstance().currentChannel;
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) spark.currentItem;
        // The entry for this channel and source is found before the loop, so it is moved and
        // updated rather than added twice.
        HistoryBean entry = HistoryCache.findHistory(channel.getChid(), "" + source.getId());
        for (java.util.Iterator<HistoryBean> i = HistoryCache.historyBeans.iterator(); i.hasNext(); ) {
            HistoryBean old = i.next();
            // Live: every entry of the channel goes, whatever its source, so a channel keeps one
            // entry. VoD: only the matching entry goes, to come back as newest; other episodes of
            // the same item stay.
            if (old.chid == channel.getChid() && (spark.isLive() || old == entry)) i.remove();
        }
        // A found entry keeps its stored place and length, which the resume below reads.
        spark.playing = entry = entry == null ? new HistoryBean() : entry;
        entry.chid = channel.getChid();
        entry.subId = "" + source.getId();
        entry.name = channel.getName().getInit();
        entry.subTitle = source.getSubTitle();
        entry.address = source.getAddress();
        entry.type = spark.videoType;
        entry.date = System.currentTimeMillis();
        HistoryCache.historyBeans.offer(entry);
        // reload builds a new adapter, so the history panel shows the change at once.
        spark.historyPanel.reload();
        // Example: stored 300000 of 1800000 resumes at 300000; stored 1800000 of 1800000, an ended
        // episode, or any live channel starts at 0.
        spark.resumePosition = spark.isLive() || entry.lastPosition >= entry.duration ? 0 : entry.lastPosition;
        // The whole history is stored again under one key, for 315360000 s, which is 3650 days.
        cache.remove(HistoryCache.HISTORY_KEY);
        cache.put(HistoryCache.HISTORY_KEY, HistoryCache.historyBeans, 315360000);
    }

    /** Moves the VoD's time and progress to the player's. */
    public final void updateVodControls() {
        // Both values are read from the player each time; with an unknown length (-1) nothing on
        // screen changes.
        position = player.getCurrentPosition();
        duration = player.getDuration();
        if (duration > 0) {
            positionText.setText(AppLogUtils.formatDuration(position / 1000));
            durationText.setText(AppLogUtils.formatDuration(duration / 1000));
            if (!seekState.isSeeking()) {
                // Example: at 45000 of 180000 ms the bar goes to 45000 * 100 / 180000 = 25;
                // skipped while the user drags, so the thumb stays where it is held.
                progressBar.setProgress((int) (position * 100 / duration));
            }
            progressBar.setSecondaryProgress(player.getBufferedPercentage());
        }
    }

    public final boolean isLive() {
        return videoType == Constants.VIDEO_TYPE.BSLIVE;
    }

    /** A stream that shows no frame in time is retried (message 99). */
    public final void scheduleLoadingCheck(int delay) {
        // The address is caught now: if another stream opens before the delay ends, playUrl
        // differs and no retry is sent for the old one.
        String url = playUrl;
        uiHandler.postDelayed(() -> {
            if (!firstFrameRendered && url != null && url.equals(playUrl)) {
                handler.sendEmptyMessage(99);
            }
        }, delay);
    }

    public final void setPlayerScale(float scale) {
        playerContainer.setScaleX(scale);
        playerContainer.setScaleY(scale);
    }

    public final void applyScale(float scale) {
        setPlayerScale(scale);
    }

    /** The first frame shows: hide the loading and the error, and watch the VoD's progress. */
    public final void onVideoStarted() {
        // prepared is set at the first frame; keepPosition relies on it before reading a
        // MediaPlayer.
        prepared = true;
        showBuffering(false);
        hideError();
        if (!isLive()) {
            updateVodControls();
        }
    }

    public final boolean shouldIgnoreCompletion() {
        // A stream that reports no positive length is not treated as finished.
        return player.getDuration() <= 0;
    }

    public final boolean shouldNotify() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    /** Turns the subtitles off. */
    public final void disableSubtitles() {
        // Track info exists only once the ExoPlayer has mapped the stream's tracks; before that
        // nothing changes.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) == C.TRACK_TYPE_TEXT) {
                // an empty override: a subtitle chosen later (SparkEventHandler kind 12) replaces it
                builder.setSelectionOverride(renderer, info.getTrackGroups(renderer), null);
            }
        }
        trackSelector.setParameters(builder.build());
    }

    /** Shows the subtitle at this place of the list (its last place, close, keeps them off). */
    public final void selectTrack(int index, java.util.ArrayList tracks) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Example: three subtitles plus the close entry make size 4, so indexes 0 to 2 select a
        // track and 3 returns without change.
        if (info == null || index < 0 || index >= tracks.size() - 1) {
            return;
        }
        SubtitleMenu track = (SubtitleMenu) tracks.get(index);
        // The renderer is enabled again, in case it was turned off, then the chosen group and
        // track override the selector's own choice.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setRendererDisabled(track.rendererIndex, false)
                .setSelectionOverride(track.rendererIndex, info.getTrackGroups(track.rendererIndex),
                        new DefaultTrackSelector.SelectionOverride(track.getGroupIndex(), track.getTrackIndex())));
    }

    /** Adds each track of a renderer to a track list. */
    public static void collectTracks(int renderer, MappingTrackSelector.MappedTrackInfo info, java.util.ArrayList tracks) {
        TrackGroupArray groups = info.getTrackGroups(renderer);
        for (int group = 0; group < groups.length; group++) {
            for (int track = 0; track < groups.get(group).length; track++) {
                Format format = groups.get(group).getFormat(track);
                // Name: the format's label, else its language, else its place over the whole list;
                // with two tracks already in it the name is "3".
                String name = format.label != null ? format.label : format.language != null ? format.language : String.valueOf(tracks.size() + 1);
                tracks.add(new SubtitleMenu(name, format.language, renderer, group, track, false));
            }
        }
    }

    /** The entries show which track menus are on; a focused entry keeps the focus. */
    public final void refreshTrackMenus() {
        if (menuAdapter != null) {
            menuAdapter.notifyItemRangeChanged(0, menuAdapter.getItemCount());
        }
    }

    /** Plays the line at this place of the channel's lines (the menu's list names them). */
    public final void switchLine(int index, java.util.List lines) {
        PlayerManager manager = PlayerManager.getInstance();
        // The manager's own lines, channel and listener are passed back to it; only the index is
        // new.
        manager.lineIndex = index;
        manager.switchLine(manager.lines, manager.channelId, index, manager.listener);
    }

    /** The last line of the list is the custom line. */
    public final void selectCustomLine() {
        setVideoUrl(this, PlayerConfig.lastUrl);
        playVideo(this, videoUrl);
    }

    /** Plays the episode after the current one, if there is one. */
    public static boolean playNext(Spark spark, java.util.List queue) {
        // The next item comes from the static playQueue, after currentItem.
        return playNext(spark, spark.currentItem);
    }

    public static boolean playNext(Spark spark, Object current) {
        // indexOf gives -1 when current is not in the queue, so next is 0 and nothing plays; at
        // the last item next equals the size and nothing plays either. Example: a queue of 5 with
        // current at 2 plays index 3.
        int next = playQueue.indexOf(current) + 1;
        if (next <= 0 || next >= playQueue.size()) {
            return false;
        }
        spark.currentItem = playQueue.get(next);
        // currentItem must be set before recordPlay, which also sets resumePosition for playVideo
        // to seek to.
        recordPlay(spark);
        setVideoUrl(spark, ((ChannelBean.SourcesBean) spark.currentItem).getAddress());
        playVideo(spark, spark.videoUrl);
        return true;
    }

    public static String getNextTitle(Object current) {
        int next = playQueue.indexOf(current) + 1;
        return next <= 0 || next >= playQueue.size() ? null : ((ChannelBean.SourcesBean) playQueue.get(next)).getSubTitle();
    }

    /** Reads an engine event: the address it hands back, or its buffer and download rate. */
    public static boolean handleTvEvent(Spark spark, String key, String result) {
        // A result that is not a JSON object leaves json null, and the event is not handled.
        JSONObject json = JSON.parseObject(result);
        String value = json == null ? null : json.getString(key);
        if (value == null) {
            return false;
        }
        String buffer = strings.Localizer.get("", "");
        // When the buffer key is present the event carries progress and rate; without it, the
        // value under key is the address.
        if (json.containsKey(buffer)) {
            spark.loadProgress = json.getIntValue(buffer);
            spark.loadSpeed = json.getIntValue(strings.Localizer.get("", ""));
        } else {
            playingSource = value;
        }
        return true;
    }

    public static ProgressBar getLoadingBar(Spark spark) {
        return spark.loadingBar;
    }

    public static Constants.VIDEO_TYPE getVideoType(Spark spark) {
        return spark.videoType;
    }

    public static void syncDuration(Spark spark, Bundle data) {
        spark.streamInfo.duration = data.getLong(strings.Localizer.get("", ""));
    }

    public final void showSpeed(String speed) {
        speedView.setText(speed);
    }

    public final void showBuffering(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Home hides 10 s (and delay more) from now, unless a key or a reset comes first. */
    public final void resetHideTimer(int delay) {
        // Example: delay 5000 at time T puts hideTime at T + 15000 ms.
        hideTime = System.currentTimeMillis() + 10000 + delay;
    }

    /** Each key starts home's wait again (BACK to home too), unless the timer is held (pauseHomeTimer, until the next reset). */
    @Override
    public void onUserInteraction() {
        if (hideTime != Long.MAX_VALUE) {
            resetHideTimer(0);
        }
    }

    /** Read each second (SparkTask 2): once hideTime has passed, home (with no VoD item's pages open) hides over a playing stream and the picture takes the focus. */
    public final void checkHomeTimer() {
        // All must hold: the time has passed, home is shown, no fragment is on the back stack, and
        // the players exist and are told to play; player is read only after exoPlayer is checked,
        // since both exist together.
        if (System.currentTimeMillis() >= hideTime && contentLayout.isShown() && getSupportFragmentManager().getBackStackEntryCount() == 0
                && exoPlayer != null && player.getPlayWhenReady()) {
            setMenuMode(false);
            // In full screen the picture takes the focus; otherwise the controls show and take it.
            restoreFocus(true);
        }
    }

    public final void showOverlay(int duration) {
        overlayView.setVisibility(View.VISIBLE);
        scheduleHide(duration);
    }

    public final void scheduleHide(int delay) {
        // Posted with overlayView as token, so each call drops the earlier hide and only the last
        // delay counts.
        uiHandler.removeCallbacksAndMessages(overlayView);
        // postAtTime expects uptime, not wall-clock time.
        uiHandler.postAtTime(() -> overlayView.setVisibility(View.GONE), overlayView, SystemClock.uptimeMillis() + delay);
    }

    public final void setPlayerVisible(boolean visible) {
        playerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showError(int kind, String message) {
        // Static, so it reaches the activity through the handler that onCreate made.
        Spark spark = handler.spark;
        spark.showBuffering(false);
        spark.errorText.setText(message);
        spark.errorLayout.setVisibility(View.VISIBLE);
    }

    public static void onPlayError(Spark spark, int code) {
        showError(code, strings.Localizer.get("", "") + code);
    }

    public final void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    public final void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /** Message 142: the now and next programmes of the channel. */
    public final void onMenuMessage(Message msg) {
        // Both values go through the view model, whose observers from initPlayback draw them.
        viewModel.currentEpg.setValue(msg.getData().getSerializable(DeviceInfo.keyOne));
        viewModel.nextEpg.setValue(msg.getData().getSerializable(DeviceInfo.keyTwo));
    }

    public final void clearCurrentProgram() {
        currentTitleView.setText(null);
        currentTimeView.setText(null);
        epgProgressBar.setProgress(0);
        clearNextProgram();
    }

    public final void clearNextProgram() {
        nextTitleView.setText(null);
        nextTimeView.setText(null);
    }

    public static String getChannelLogo() {
        ChannelBean channel = PlayerManager.getInstance().currentChannel;
        // Null when nothing plays or the channel has no logo.
        return channel == null || channel.getLogo() == null ? null : channel.getLogo().getImage().getSmall();
    }

    public final void loadImage(String url, int placeholder, ImageView view) {
        Glide.with(this).load(url).placeholder(placeholder).into(view);
    }

    public PlaybackController playbackController, vodPanel;
    public LiveFragment channelPanel;
    public Panel historyPanel, homePanel, modePanel, tabIndicator;
    public View menuTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab, focusedTab;
    public RadioGroup tabGroup;
    public ViewPager viewPager;

    /** A part of home (history, home page, mode panel, tab indicator): its views and its list. */
    public static final class Panel implements EpisodeListener {
        public View contentView, titleView, emptyView;
        public RecyclerView list;

        public void refresh() {
            list.getAdapter().notifyDataSetChanged();
        }

        /** Shows the history anew, newest first; OK on an entry plays it. */
        public void reload() {
            // toArray copies the entries, so later changes to historyBeans show only after the
            // next reload.
            HistoryAdapter adapter = new HistoryAdapter(HistoryCache.toReversedList(
                    HistoryCache.historyBeans.toArray()), Constants.VIDEO_TYPE.BSVOD);
            adapter.selectListener = this;
            list.setAdapter(adapter);
        }

        /** Plays the entry's channel from the source it played (VoD from its stored place). */
        @Override
        public void onItemClick(int position, View view) {
            // The position indexes the adapter's own items, in the order shown.
            HistoryBean entry = (HistoryBean) ((HistoryAdapter) list.getAdapter()).items.get(position);
            ChannelBean channel = (ChannelBean) ChannelGroups.channelsById.get(entry.chid);
            for (int g = 0; channel == null && g < GroupCache.groupsById.size(); g++) { // a VoD item: in the VoD lists loaded
                for (Object item : ((Group) GroupCache.groupsById.valueAt(g)).channnels) {
                    if (((ChannelBean) item).getChid() == entry.chid) channel = (ChannelBean) item;
                }
            }
            if (channel == null) return; // a VoD item that no loaded list holds
            // Source 0 when the stored source is no longer among the channel's sources.
            int source = 0;
            for (int i = 0; i < channel.getSources().size(); i++) {
                if (entry.subId.equals("" + channel.getSources().get(i).getId())) source = i;
            }
            // Live or not follows how the entry was played, not where the channel was found.
            PlayerManager.getInstance().play(channel, entry.type == Constants.VIDEO_TYPE.BSLIVE, source, FocusState.CHANNEL.name());
        }

        public void update() {
            contentView.requestLayout();
        }

        public void hide() {
            contentView.setVisibility(View.GONE);
            ModeManager.INSTANCE.exit();
        }
    }

    /** Loads home's content once. */
    public static void load(Spark spark) {
        // The four requests are sent in this order, but their answers may arrive in any order.
        loaded = true;
        loadChannels(spark);
        loadGroups(spark);
        loadEpg(spark);
        loadMessages(spark);
    }

    public final void setFocusedTab(View tab) {
        // Nothing is marked before the first call.
        if (focusedTab != null) {
            focusedTab.setSelected(false);
        }
        focusedTab = tab;
        tab.setSelected(true);
    }

    public final void setFullScreen(boolean full) {
        fullscreen = full;
        miniPlayer = !full;
        // The mini player is the container scaled to 90% around its pivot, which for a view is its
        // center unless changed.
        setPlayerScale(full ? 1.0F : 0.9F);
    }

    public final void changeArea() {
        showControls(true);
    }

    public final void showMenu() {
        showMenu(true);
    }

    /** The controls show over the playing picture, home hidden; their entries row takes the focus. */
    public final void showControls(boolean focus) {
        // Home goes away first, so the controls show over the picture.
        setMenuMode(false);
        overlayView.setVisibility(View.VISIBLE);
        if (focus) {
            ViewUtils.requestFocus(lowerView);
        }
    }

    public final void hideControls(boolean keepFocus) {
        overlayView.setVisibility(View.GONE);
        // onKeyDown passes true while home is shown, so the focus stays in home; otherwise it
        // moves to the picture.
        if (!keepFocus) {
            playerContainer.requestFocus();
        }
    }

    public final void restoreFocus(boolean show) {
        if (fullscreen) {
            playerContainer.requestFocus();
        } else {
            showControls(show);
        }
    }

    /** The keys the lists leave to the activity. */
    public final boolean handleKey(int keyCode, KeyEvent event) {
        // Any action other than ACTION_DOWN is handled as a key release.
        return event.getAction() == KeyEvent.ACTION_DOWN ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
    }

    /** Left/right seek a VoD played full screen (93), menu opens the options (94); back closes a VoD item's pages or the controls, then full screen, then asks to quit (9998). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean seek = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        // Seeking needs a VoD in full screen with neither home nor the controls shown; message 93
        // gets -10 or 10 as arg1. Otherwise left and right fall through to the default handling.
        if (seek && fullscreen && !isLive() && !contentLayout.isShown() && !overlayView.isShown()) {
            handler.obtainMessage(93, keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10, 0).sendToTarget();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            handler.sendEmptyMessage(94);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return super.onKeyDown(keyCode, event); // a VoD item's pages close first
        } else if (keyCode == KeyEvent.KEYCODE_BACK && overlayView.isShown()) {
            hideControls(contentLayout.isShown());
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !contentLayout.isShown()) {
            setMenuMode(true);
            ViewUtils.requestFocus(focusedTab);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Message quit = handler.obtainMessage(9998);
            quit.getData().putString(strings.Localizer.get("", ""), strings.Localizer.get("", ""));
            quit.sendToTarget();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public final void toggleLiveFavorite() {
        String id = String.valueOf(PlayerManager.getInstance().currentChannel.getChid());
        // remove gives true when the id was a favorite, which drops it and makes favorite false;
        // otherwise add runs and its true makes favorite true, so one expression both toggles the
        // set and gives the new state.
        boolean favorite = !ChannelGroups.favoriteIds.remove(id) && ChannelGroups.favoriteIds.add(id);
        favoriteToggle.setChecked(favorite);
        AppLogUtils.saveFavorites(strings.Localizer.get("", ""), ChannelGroups.favoriteIds);
    }

    /** The error's buttons: the next line, or the same stream again. */
    public final void failoverNext() {
        hideError();
        PlayerManager manager = PlayerManager.getInstance();
        if (manager.lines != null) {
            manager.switchLine(manager.lines, manager.channelId, manager.isLastLine() ? 0 : manager.lineIndex + 1, manager.listener);
        }
    }

    public final void failoverReplay() {
        hideError();
        // false keeps resumePosition, so the replay starts where the last play was set to.
        restartPlayback(false);
    }

    // ---- settings ----
    /** The menu's settings button: opens the live settings dialog (SparkSettingsController). */
    public CompoundButton settingsButton;
    public final LiveSettings settings = new LiveSettings();
}
