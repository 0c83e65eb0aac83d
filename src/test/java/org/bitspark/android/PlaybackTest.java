/*
 * Drives the app's main activity end to end under Robolectric: each test starts and signs in
 * through Host, then plays channels by ID through PlayerManager or through remote keys, and checks
 * views, URLs, player states and tracks. The main looper is paused, so every wait goes through
 * run. It advances the looper's clock in 50 ms steps, and short real sleeps between steps let
 * player and network threads post their work. Spark and ChannelGroups hold static state across
 * tests, so start resets the player type and channel list before building each activity.
 */
package org.bitspark.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.api.ChannelGroups;
import app.api.ChannelListParser;
import app.channel.ui.MenuAdapter;
import app.playback.PlayerManager;
import app.playback.listeners.PlayerConstants;
import app.playback.listeners.PlayerEventListener;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.VodMenu;

/** Playback from the start: channels of the backend stand-in through ExoPlayer, MediaPlayer and the engine. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Short names for the remote's keys, used in the press sequences below.
     */
    static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN, LEFT = KeyEvent.KEYCODE_DPAD_LEFT,
            RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;
    /**
     * The activity under test. start sets it and every helper reads it.
     */
    Spark spark;

    /** Spark signed in, playing through this player type, on a box out of touch mode (a remote's keys). */
    void start(int playerType) throws Exception {
        // Out of touch mode, keys move focus between views as on a TV box, and the focus()
        // assertions rely on that.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Set before the activity starts. The tests here pass 1 where they use exoPlayer and 0
        // where they inspect a ShadowMediaPlayer.
        Spark.playerType = playerType;
        // Clearing these static values makes the wait below see this activity's new channel list,
        // not the list left over from an earlier test in the same JVM.
        Spark.loaded = false;
        ChannelGroups.channels = null;
        spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        // the channel list's parser sends message 20 once it ends: a late one moves home while keys are pressed
        assertTrue(Host.until(() -> ChannelGroups.channels != null && spark.liveFragment.groupAdapter != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ChannelListParser)));
        // A further 500 ms after the parser thread has gone, so anything it posted is handled
        // before a test sends keys.
        Host.idle(500);
        // Tests begin full screen. Those that need the small player turn it off themselves.
        spark.setFullScreen(true);
    }

    /**
     * Looks up the parsed channel by its ID. An ID absent from the map gives null, and the cast
     * expects ChannelBean values.
     */
    static ChannelBean channel(int chid) {
        return (ChannelBean) ChannelGroups.channelsById.get(chid);
    }

    /**
     * live picks the live or VoD path, and line is the index into the channel's lines.
     * aStalledLineMovesOnToTheNextLine shows lineIndex going from 0 to 1.
     */
    static void play(int chid, boolean live, int line) {
        PlayerManager.getInstance().play(channel(chid), live, line, "");
    }

    /** Runs the main looper while its clock goes on (the player's checks and retries). */
    static void run(long ms) throws InterruptedException {
        // Advances in 50 ms steps, so run(100) takes two steps and run(10000) takes two hundred. A
        // value that is not a multiple of 50 rounds up to a whole step.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Five real milliseconds per step, about 100 ms of real time per simulated second,
            // give other threads time to reach the looper.
            Thread.sleep(5);
        }
    }

    /** A remote's keys, through the window, which moves the focus where no view takes them. */
    void press(int... codes) throws InterruptedException {
        // Each code goes down then up, then 100 ms run so that focus moves and posted work lands
        // before the next key.
        for (int code : codes) {
            Host.key(spark, KeyEvent.ACTION_DOWN, code);
            Host.key(spark, KeyEvent.ACTION_UP, code);
            run(100);
        }
    }

    /** The live page by its tab's OK: its lists lay out on frames. */
    void openLive() throws InterruptedException {
        // Up reaches the tab row, left the live tab, and OK opens its page.
        press(UP, LEFT, OK);
        // Waits up to 50 rounds of 100 ms until the group list has at least seven rows laid out,
        // which the later DOWN sequences count on.
        for (int i = 0; i < 50 && spark.liveFragment.groupList.getChildCount() < 7; i++) run(100);
    }

    /** Lets home's timer run: it counts the box's clock (the real one here), read each second of the looper's. */
    void waitHome(long ms) throws InterruptedException {
        Host.idle(ms);
        run(1000);
    }

    /**
     * The focused view anywhere in the window, or null if nothing holds focus.
     */
    View focus() {
        return spark.getWindow().getDecorView().findFocus();
    }

    /**
     * Joins the menu names with single spaces, so items en and fr give "en fr". Every item must be
     * a Menu or the cast throws.
     */
    static String names(List items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) text.append(((Menu) item).getName()).append(' ');
        return text.toString().trim();
    }

    /**
     * Returns the language of the first format in the selected group of this type, or null when no
     * group of the type is selected. Subtitles off therefore reads as null for C.TRACK_TYPE_TEXT.
     */
    String selected(int type) {
        for (Tracks.Group group : spark.exoPlayer.getCurrentTracks().getGroups()) {
            if (group.getType() == type && group.isSelected()) return group.getTrackFormat(0).language;
        }
        return null;
    }

    @Test
    public void exoPlayerPlaysAChannelAndAVodGoesOnInItsQueue() throws Exception {
        start(1);
        // The player is built here so the listener is in place before the first state change.
        spark.initPlayer();
        // Records every state in order, so READY and ENDED count even if the player passes through
        // them between polls.
        List<Integer> states = new ArrayList<>();
        spark.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        spark.liveFragment.playChannel(channel(1));
        for (int i = 0; i < 40 && !states.contains(Player.STATE_READY); i++) run(250); // the first stream loads its classes
        assertTrue(states.contains(Player.STATE_READY));
        assertTrue(spark.playUrl.endsWith("/stream/1"));
        assertEquals(View.VISIBLE, spark.playerContainer.getVisibility());
        assertEquals(View.VISIBLE, spark.loadingView.getVisibility());
        // Calls the listener the way a first rendered frame would, and that hides the loading
        // view.
        new PlayerEventListener(spark).onRenderedFirstFrame();
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        for (int i = 0; i < 40 && !states.contains(Player.STATE_ENDED); i++) run(250); // the channel's stream ends before the VoD starts
        // Cleared so the final check sees only the states of the queued VoD.
        states.clear();
        spark.setFullScreen(false);
        play(1, false, 0);
        for (int i = 0; i < 60 && !spark.playUrl.endsWith("/stream/2"); i++) run(250); // the first source ends, the next plays
        assertTrue(spark.playUrl.endsWith("/stream/2"));
        // Both ENDED and READY after the clear show the player went from the first item to the
        // next.
        assertTrue(states.contains(Player.STATE_ENDED) && states.contains(Player.STATE_READY));
    }

    @Test
    public void mediaPlayerPlaysRestartsAtTheSavedPlaceAndGoesOnInTheQueue() throws Exception {
        start(0);
        // Every data source reports 3000 ms long with a 100 ms preparation delay, so the run(300)
        // that follows is enough to start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
        play(2, true, 0);
        run(300);
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) Spark.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
        spark.resumePosition = 2000;
        // Message 84 restarts playback, and the assertions show it resumes at resumePosition, 2000
        // ms into the 3000 ms stream.
        Spark.handler.sendEmptyMessage(84);
        run(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(Spark.player.getCurrentPosition() >= 2000);
        play(1, false, 0);
        run(1500);
        // The 3000 ms duration from the media info shows as 00:00:03.
        assertEquals("00:00:03", spark.durationText.getText().toString());
        run(2000);
        // Two more seconds pass the end of the 3000 ms item, and the queue's next source, stream
        // 2, plays.
        assertTrue(spark.playUrl.endsWith("/stream/2"));
    }

    @Test
    public void engineReportsToSparkAndMessage9990StopsIt() throws Exception {
        start(1);
        // Takes the TVService intent the activity started and builds the service from it, as the
        // app would.
        android.content.Intent service = shadowOf(spark.getApplication()).getNextStartedService();
        assertEquals(TVService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(TVService.class, service).create();
        // Runs the engine on stream 1 of Host's server. Its reports reach the activity within
        // run(1500), which the 0.9 scale below shows.
        TVCore.getInstance().start(Host.base + "/stream/1");
        run(1500);
        assertEquals(0.9F, spark.playerContainer.getScaleX(), 0);
        // Message 9990 stops the service started above, compared by component.
        Spark.handler.sendEmptyMessage(9990);
        run(100);
        assertEquals(service.getComponent(), shadowOf(spark.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void tracksFillThePlayerMenusAndChoicesChangeWhatPlays() throws Exception {
        start(1);
        // Live on the channel's second line gives subtitles en and fr plus the close entry, three
        // in all.
        play(1, true, 1);
        assertTrue(Host.until(() -> spark.viewModel.liveSubtitles.size() == 3));
        assertEquals("en fr " + spark.getString(com.uplay.android.one.R.string.close), names(spark.viewModel.liveSubtitles));
        play(1, false, 1);
        assertTrue(Host.until(() -> spark.viewModel.audioTracks.size() == 2));
        assertEquals("en fr " + spark.getString(com.uplay.android.one.R.string.close), names(spark.viewModel.vodSubtitles));
        assertEquals("en de", names(spark.viewModel.audioTracks));
        // The VoD menu entries at indexes 1 and 2 are enabled once its tracks are known.
        assertTrue(((VodMenu) spark.viewModel.vodMenus.get(1)).getEnable() && ((VodMenu) spark.viewModel.vodMenus.get(2)).getEnable());
        new PlayerEventListener(spark).onRenderedFirstFrame();
        // By default English audio is selected and no subtitle.
        assertTrue(Host.until(() -> "en".equals(selected(C.TRACK_TYPE_AUDIO)) && selected(C.TRACK_TYPE_TEXT) == null));
        // Item 1 of the subtitle list selects fr.
        spark.subtitleAdapter.clickListener.onItemClick(1, null);
        assertTrue(Host.until(() -> "fr".equals(selected(C.TRACK_TYPE_TEXT))));
        // Item 4 of the speed list sets 1.5x.
        spark.speedAdapter.clickListener.onItemClick(4, null);
        assertEquals(1.5F, spark.exoPlayer.getPlaybackParameters().speed, 0);
        play(3, false, 1);
        spark.playerContainer.performClick(); // the controls: the entries, the sources first
        press(UP, UP, RIGHT); // the row of sources, the row of seasons above it: the second season
        assertEquals(View.VISIBLE, spark.seasonList.getVisibility());
        // Picking the second season replaces the sources with that season's list.
        assertEquals(channel(3).getSeasonSources(1), spark.viewModel.sources);
        press(DOWN, DOWN); // the entries again, with a season shown of which nothing plays
        // Focus ends in the entries row even though nothing of the shown season plays.
        assertSame(spark.lowerView, focus().getParent());
    }

    @Test
    public void aStalledLineMovesOnToTheNextLine() throws Exception {
        start(1);
        play(3, true, 0);
        // After 10 s on the stalled first line, the player has an error but the error view stays
        // hidden.
        run(10000);
        assertNotNull(spark.exoPlayer.getPlayerError());
        assertEquals(View.GONE, spark.errorLayout.getVisibility());
        // By 25 s in all, the manager has moved to line index 1, which plays stream 4.
        run(15000);
        assertTrue(spark.playUrl.endsWith("/stream/4"));
        assertEquals(1, PlayerManager.getInstance().lineIndex);
    }

    @Test
    public void remoteKeysOpenTabsSeekAVodAndAskBeforeQuitting() throws Exception {
        start(1);
        press(UP, LEFT, OK); // OK on a tab opens its page
        assertEquals(0, spark.viewPager.getCurrentItem());
        press(RIGHT, RIGHT, OK);
        // historyIndex is the page the history tab opens, and its radio button is checked as well.
        assertEquals(PlayerConstants.historyIndex, spark.viewPager.getCurrentItem());
        assertEquals(com.uplay.android.one.R.id.rb_history, spark.tabGroup.getCheckedRadioButtonId());
        press(LEFT, OK, DOWN, DOWN, DOWN, OK, RIGHT, RIGHT, OK); // the VoD page: Entertainment's River Film
        // The VoD is loaded once its 3000 ms duration is known.
        assertTrue(Host.until(() -> spark.exoPlayer != null && spark.exoPlayer.getDuration() == 3000));
        waitHome(10500); // home hides: the VoD plays full screen
        assertFalse(spark.contentLayout.isShown());
        // Paused, so the position changes only through the seek keys.
        spark.player.pause();
        // Right seeks forward from 0.
        press(RIGHT);
        assertTrue(spark.exoPlayer.getCurrentPosition() > 0);
        press(LEFT); // never before the start
        assertEquals(0, spark.exoPlayer.getCurrentPosition());
        press(KeyEvent.KEYCODE_MENU); // the options: the live settings
        android.app.Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.dismiss();
        press(BACK); // home again, then the quit hint, whose countdown quits
        assertTrue(spark.contentLayout.isShown());
        assertFalse(spark.isFinishing());
        press(BACK);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialogs.AlertDialogView);
        // The quit hint's countdown finishes the activity within 11 s.
        run(11000);
        assertTrue(spark.isFinishing());
    }

    @Test
    public void theControlsTakeTheFocusAndPlayAPickedSourceOrLine() throws Exception {
        start(1);
        openLive();
        press(DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, OK); // News One of News
        assertTrue(spark.playUrl.endsWith("/stream/1"));
        waitHome(10500); // home hides, the picture has the focus, and OK opens its controls
        // With home hidden, the picture container holds focus.
        assertSame(spark.playerContainer, focus());
        press(OK);
        assertFalse(spark.contentLayout.isShown());
        assertSame(spark.lowerView, focus().getParent());
        // Favorites store channel IDs as strings.
        spark.favoriteToggle.performClick();
        assertTrue(ChannelGroups.favoriteIds.contains("1"));
        press(UP, RIGHT, OK); // the sources, stacked above the entries: the second one plays
        // The sources row lies fully above the entries.
        assertTrue(spark.optionList.getBottom() <= spark.lowerView.getTop());
        assertTrue(Host.until(() -> spark.playUrl.endsWith("/stream/2")));
        press(DOWN, RIGHT, RIGHT, RIGHT, UP); // the lines
        // The lines row uses MenuAdapter.
        assertTrue(spark.optionList.getAdapter() instanceof MenuAdapter);
        // Right then left comes back to the first line, which plays stream 1 again.
        press(RIGHT, LEFT, OK);
        assertTrue(Host.until(() -> spark.playUrl.endsWith("/stream/1")));
        // One back leaves the controls for the picture, a second one brings home back with focus
        // on the live tab.
        press(BACK);
        assertSame(spark.playerContainer, focus());
        press(BACK);
        assertTrue(spark.contentLayout.isShown());
        assertSame(spark.liveTab, focus());
    }

    @Test
    public void homeHidesOverAPlayingChannelOnceItsTimeRunsOutAndAKeyOnHomeWaitsAgain() throws Exception {
        start(1);
        openLive();
        waitHome(10500); // nothing plays: home stays
        assertTrue(spark.contentLayout.isShown());
        press(DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, OK); // News One of News
        waitHome(6000);
        // The wait is between 6 and 10.5 s: 6 s, a key, then 6 s more leaves home shown (12 s in
        // all), while 4.5 s further hides it.
        press(DOWN); // a key on home: its wait starts again
        waitHome(6000);
        assertTrue(spark.contentLayout.isShown());
        waitHome(4500);
        assertFalse(spark.contentLayout.isShown());
        assertSame(spark.playerContainer, focus());
    }

    @Test
    public void nowAndNextShowTheProgrammesTheLiveScreenSets() throws Exception {
        start(1);
        EpgBeans.EpgBean now = new EpgBeans.EpgBean(), next = new EpgBeans.EpgBean();
        // Rounds now down to a whole day since the epoch. The current programme runs from 21600000
        // to 43200000 ms after that (06:00 to 12:00) and the next from 43200000 to 64800000 ms
        // (12:00 to 18:00).
        long day = System.currentTimeMillis() / 86400000L * 86400000L;
        now.setName("Morning News");
        now.setTime(day + 21600000L);
        now.setEndTime(day + 43200000L);
        next.setName("Midday News");
        next.setTime(day + 43200000L);
        next.setEndTime(day + 64800000L);
        spark.liveFragment.liveViewModel.nextEpg.setValue(next);
        spark.liveFragment.liveViewModel.currentEpg.setValue(now);
        assertEquals("Morning News", spark.currentTitleView.getText().toString());
        // The start and end times are written one after the other with nothing between them.
        assertEquals("06:0012:00", spark.currentTimeView.getText().toString());
        assertEquals("Midday News", spark.nextTitleView.getText().toString());
        // The bar's maximum is the programme's length: 43200000 - 21600000 = 21600000 ms, six
        // hours.
        assertEquals(21600000, spark.epgProgressBar.getMax());
        // A null programme empties its title.
        spark.liveFragment.liveViewModel.nextEpg.setValue(null);
        assertEquals("", spark.nextTitleView.getText().toString());
        spark.liveFragment.liveViewModel.currentEpg.setValue(null);
        assertEquals("", spark.currentTitleView.getText().toString());
    }

    @Test
    public void failingStreamsAndTheLastLineShowTheirErrors() throws Exception {
        start(1);
        spark.setFullScreen(false);
        // VoD of channel 3 on its first line in the small player. After 10 s the error view shows,
        // and its text ends with "Source error".
        play(3, false, 0);
        run(10000);
        assertEquals(View.VISIBLE, spark.errorLayout.getVisibility());
        assertTrue(spark.errorText.getText().toString().endsWith("Source error"));
        // Live on line index 2, the last line. After 27 s the error shows and the manager's lines
        // are cleared.
        play(3, true, 2);
        run(27000);
        assertEquals(View.VISIBLE, spark.errorLayout.getVisibility());
        assertNull(PlayerManager.getInstance().lines);
        Spark.playerType = 0;
        // Stream 9 reports 3000 ms with no preparation delay, and an error at 100 ms with what 1
        // and extra -1004, the platform's unknown error and IO codes.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(3000, 0);
        failing.scheduleErrorAtOffset(100, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.base + "/stream/9"), failing);
        // Under MediaPlayer this play opens stream 9, and after the scheduled error the player is
        // back in IDLE.
        play(3, true, 0);
        run(500);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf((android.media.MediaPlayer) Spark.player).getState());
    }
}
