package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.test.platform.app.InstrumentationRegistry;

import com.uplay.android.one.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ChannelGroups;
import app.api.EpgCache;
import app.channel.ui.EpgAdapter;
import app.live.LiveFragment;
import app.playback.PlayerManager;
import app.playback.listeners.FocusState;
import app.playback.listeners.PlayerConstants;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;

/** The live screen driven with a remote's keys, from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveScreenTest {
    static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN, LEFT = KeyEvent.KEYCODE_DPAD_LEFT,
            RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER;
    Spark spark;
    LiveFragment live;

    /** From the start: signed in, the live page shown, its first group focused; the box holds these favourites. */
    void open(String... favorites) throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        AppLogUtils.saveFavorites(strings.Localizer.localize("", ""), new HashSet<>(Arrays.asList(favorites)));
        Spark.restrictedUnlocked = Spark.loaded = Spark.homeLoaded = false;
        LiveFragment.favToastCount = LiveFragment.restrictedToastCount = LiveFragment.lastChannelId = 0;
        spark = Host.start();
        assertTrue(Host.until(() -> Spark.homeLoaded));
        Host.signIn(spark, "alice", "secret1");
        live = spark.liveFragment;
        assertTrue(Host.until(() -> ChannelGroups.channels != null && live.groupAdapter != null));
        step(500); // home done loading (VoD shows first): the user picks the live page
        spark.viewPager.setCurrentItem(0);
        for (int i = 0; i < 50 && live.groupList.getChildCount() < 7; i++) step(100); // layout runs on frames
        assertEquals(7, live.groupList.getChildCount());
        live.groupList.getChildAt(0).requestFocus();
        step(300);
    }

    /** Keys as a remote sends them: through the window, which moves the focus where no view takes them. */
    void press(int... codes) {
        for (int code : codes) {
            Host.key(spark, KeyEvent.ACTION_DOWN, code);
            Host.key(spark, KeyEvent.ACTION_UP, code);
            step(300);
        }
    }

    void longPressOk() {
        Host.key(spark, KeyEvent.ACTION_DOWN, OK);
        step(ViewConfiguration.getLongPressTimeout() + 100);
        Host.key(spark, KeyEvent.ACTION_UP, OK);
        step(300);
    }

    void step(long ms) {
        Host.idle(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.idle(50);
    }

    View focus() {
        return spark.getWindow().getDecorView().findFocus();
    }

    int focusedChannel() {
        return ((ChannelBean) focus().getTag()).getChid();
    }

    static List<String> names(List channels) {
        List<String> names = new ArrayList<>();
        for (Object channel : channels) names.add(((ChannelBean) channel).getName().getInit());
        return names;
    }

    List<String> shown() {
        return live.channelList.getVisibility() == View.VISIBLE ? names(live.channelAdapter.channels) : null;
    }

    void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        step(300);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void groupsInIdOrderMovingSelectsAndShowsChannels() throws Exception {
        open();
        assertEquals(Arrays.asList(-5, -4, -3, 10, 20, 30, 40), live.groupAdapter.orderedKeys);
        assertEquals("Favorites\nPlayback\nAll A-Z\nNews\nSport\nMusic\nAdult\n", Host.screenText(live.groupList));
        assertNull(shown()); // Favorites is empty: no list, and right gives the hint
        press(RIGHT);
        assertEquals(spark.getString(R.string.Fav_channel), toast());
        assertEquals(-5, focus().getTag());
        press(DOWN, DOWN);
        assertEquals(Arrays.asList("Music", "News One", "News Two", "Sport"), shown());
        press(DOWN);
        assertEquals(Arrays.asList("News One", "News Two"), shown());
        press(RIGHT, DOWN);
        assertEquals(2, focusedChannel());
        assertEquals(FocusState.CHANNEL, live.focusState);
        press(LEFT);
        assertEquals(10, focus().getTag());
        assertEquals(FocusState.GROUP, live.focusState);
    }

    @Test
    public void pastAGroupsEndsTheNeighbourGroupPlaysFromItsNearEnd() throws Exception {
        open();
        press(DOWN, DOWN, DOWN, RIGHT, DOWN, DOWN); // past News' last channel: Sport's first
        assertEquals(Arrays.asList("Sport"), shown());
        assertEquals(3, focusedChannel());
        assertEquals(Host.base + "/stream/9", spark.videoUrl);
        press(DOWN, DOWN); // Music's, then Adult is restricted: skipped, and no group follows
        assertEquals(4, focusedChannel());
        press(UP, UP); // before Sport's first: News' last
        assertEquals(2, focusedChannel());
        assertEquals(Host.base + "/stream/3", spark.videoUrl);
        press(UP, UP); // before News, All A-Z is skipped: Playback's last
        assertEquals(-4, live.groupAdapter.focusedView.getTag());
        assertEquals(3, focusedChannel());
    }

    @Test
    public void epgFollowsTheFocusedChannel() throws Exception {
        putEpg(); // News One's programmes, which News Two shares; Music and Sport have none
        open();
        press(DOWN, DOWN, RIGHT); // All A-Z: Music
        assertEquals(View.GONE, live.epgList.getVisibility());
        press(DOWN);
        assertTrue(Host.screenText(live.epgList).contains("  Evening News\n")); // its programmes, today open
        press(DOWN, DOWN);
        assertEquals(View.GONE, live.epgList.getVisibility());
    }

    @Test
    public void restrictedGroupHidesItsListUntilUnlocked() throws Exception {
        open();
        for (int i = 0; i < 6; i++) press(DOWN);
        assertEquals(40, focus().getTag());
        assertNull(shown());
        assertEquals(View.GONE, live.epgList.getVisibility());
        assertEquals(spark.getString(R.string.Click_Restricted_Group), toast());
        press(OK);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Spark.restrictedUnlocked);
        assertNull(shown());
        press(OK);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(Arrays.asList("Late Night"), shown());
        press(RIGHT, OK); // unlocked: it plays at once
        assertEquals(Host.base + "/stream/2", spark.videoUrl);
        press(LEFT, UP); // an open group locks the adult ones again
        assertFalse(Spark.restrictedUnlocked);
    }

    @Test
    public void enterPlaysTheChannelWithItsNowAndNext() throws Exception {
        putEpg();
        open();
        press(DOWN, DOWN, DOWN, RIGHT,
                OK);
        assertEquals(Host.base + "/stream/1", spark.videoUrl);
        assertEquals(1, PlayerManager.getInstance().playingChannel.getChid());
        assertEquals(10, PlayerManager.getInstance().playingGroupId);
        assertEquals(1, ((ChannelBean) live.liveViewModel.selectedChannel.getValue()).getChid());
        String airing = (System.currentTimeMillis() + AppLogUtils.GMT_OFFSET) % 86400000L < 43200000L ? "1001" : "1002";
        assertEquals(airing, ((EpgBeans.EpgBean) live.liveViewModel.currentEpg.getValue()).getId());
        press(DOWN, OK); // News Two has News One's EPG, its own stream
        assertEquals(Host.base + "/stream/3", spark.videoUrl);
        assertEquals(airing, ((EpgBeans.EpgBean) live.liveViewModel.currentEpg.getValue()).getId());
    }

    @Test
    public void level18ChannelAsksToUnlockBeforeItPlays() throws Exception {
        open("5"); // a stored favourite of level 18
        assertEquals(Arrays.asList("Late Night"), shown());
        press(RIGHT, OK);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(spark.videoUrl);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(spark.videoUrl);
        press(OK); // asked again once the dialog closed
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(Host.base + "/stream/2", spark.videoUrl);
    }

    /** Channel 1's programmes of yesterday and today, cached as EpgCacheWorker does (the EPG file can't land: its name is ""). */
    void putEpg() throws Exception {
        Host.backend();
        long day = AppLogUtils.getDayStart(System.currentTimeMillis() + AppLogUtils.GMT_OFFSET);
        HashMap<Long, ArrayList> days = new HashMap<>();
        days.put(day - 86400000L, new ArrayList(Arrays.asList(programme("1000", "Late Show", day - 43200000L, day))));
        days.put(day, new ArrayList(Arrays.asList(programme("1001", "Morning News", day, day + 43200000L),
                programme("1002", "Evening News", day + 43200000L, day + 86400000L))));
        Spark.cache.put(EpgCache.CACHE_KEY_PREFIX + 1, days, 3600);
    }

    static EpgBeans.EpgBean programme(String id, String name, long start, long end) {
        EpgBeans.EpgBean epg = new EpgBeans.EpgBean();
        epg.setId(id);
        epg.setName(name);
        epg.setTime(start);
        epg.setEndTime(end);
        epg.setPlaybackUrl(Host.base + "/stream/" + id.charAt(3));
        return epg;
    }

    @Test
    public void epgDaysOpenAndClosePastProgrammePlaysBack() throws Exception {
        putEpg();
        open();
        press(DOWN, DOWN, DOWN, RIGHT,
                RIGHT); // to the EPG's first row: yesterday, closed; today is open
        assertEquals(R.id.epg_day_item, focus().getId());
        assertTrue(live.epgList.isGroupExpanded(1));
        assertFalse(live.epgList.isGroupExpanded(0));
        press(OK);
        assertTrue(live.epgList.isGroupExpanded(0));
        press(DOWN, OK); // yesterday's Late Show
        assertEquals("1000", EpgAdapter.selectedProgramId);
        assertEquals(FocusState.EPG, live.focusState);
        assertEquals("1000", ((EpgBeans.EpgBean) live.playingView.getTag()).getId());
        press(DOWN, LEFT); // on to today's day, then back to the channel
        assertEquals(1, focusedChannel());
        press(RIGHT, OK); // back on the programme played back: OK plays it, no day closes
        assertEquals("1000", ((EpgBeans.EpgBean) focus().getTag()).getId());
        assertTrue(live.epgList.isGroupExpanded(0) && live.epgList.isGroupExpanded(1));
        press(UP, OK);
        assertFalse(live.epgList.isGroupExpanded(0));
    }

    @Test
    public void searchListsMatchingChannelsSortedWithoutAdultOnes() throws Exception {
        open();
        press(LEFT, DOWN); // to the live tab, and below it the search box
        assertEquals(R.id.group_ch_search, focus().getId());
        press(KeyEvent.KEYCODE_S);
        assertEquals(-1000, live.selectedGroupId);
        assertEquals(Arrays.asList("Music", "News One", "News Two", "Sport"), shown());
        press(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_N); // Late Night matches, but is level 18 with a restricted tag
        assertEquals(Arrays.asList("News One", "News Two"), shown());
        press(KeyEvent.KEYCODE_X); // nothing matches "nx"
        assertNull(shown());
        press(KeyEvent.KEYCODE_DEL, RIGHT);
        assertEquals(Arrays.asList("News One", "News Two"), shown());
        assertEquals(1, focusedChannel());
    }

    @Test
    public void longPressAddsAndRemovesFavourites() throws Exception {
        open();
        press(DOWN, DOWN, DOWN, RIGHT);
        longPressOk();
        assertEquals("News One " + spark.getString(R.string.favorited), toast());
        assertNull(spark.videoUrl); // a long press doesn't play
        assertEquals(new HashSet<>(Arrays.asList("1")), ChannelGroups.favoriteIds);
        assertEquals(Arrays.asList("News One"), names(((Group) ChannelGroups.groupsById.get(-5)).channnels));
        assertEquals(View.VISIBLE, focus().findViewById(R.id.channel_type_icon).getVisibility()); // marked
        press(LEFT, UP, UP, UP);
        assertEquals(Arrays.asList("News One"), shown());
        press(RIGHT);
        longPressOk();
        assertEquals("News One " + spark.getString(R.string.remove_fav), toast());
        assertTrue(ChannelGroups.favoriteIds.isEmpty());
        assertNull(shown()); // the last one went: the list closes and the live tab takes the focus
        assertEquals(spark.liveButton, focus());
    }

    @Test
    public void playedChannelsShowInTheHistoryNewestFirstAndOkPlaysOne() throws Exception {
        open();
        press(DOWN, DOWN, DOWN, RIGHT, OK, DOWN, OK); // News One, then News Two
        press(LEFT, UP, UP, UP, LEFT, RIGHT, RIGHT);
        assertEquals(R.id.rb_history, focus().getId());
        press(OK);
        assertEquals("News Two\nNews One\n", Host.screenText(spark.historyPanel.list));
        press(DOWN, DOWN, OK);
        assertEquals(Host.base + "/stream/1", spark.videoUrl);
        assertEquals("News One\nNews Two\n", Host.screenText(spark.historyPanel.list));
    }

    @Test
    public void eventsShowTheImagesThatLoad() throws Exception {
        open();
        spark.viewPager.setCurrentItem(PlayerConstants.homeIndex);
        assertTrue(Host.until(() -> { step(50); return spark.eventFragment.contentView != null && spark.eventFragment.contentView.getChildCount() == 2; }));
    }
}
