/*
 * Robolectric tests that drive Spark's VoD page, history panel and series pages as a user would,
 * by clicks or by remote keys. They check lists, focus, playback and the stored favourites. open
 * and remote reset the static caches and the lock, start the app through Host, sign in and wait
 * until the VoD lists exist. The helpers turn key codes, clicks and the focused view into one-line
 * calls. Tests that play media switch Spark.playerType to 0 with a ShadowMediaPlayer info provider
 * and set it back to 1 in finally.
 */
package app.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.uplay.android.one.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Host;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.api.ChannelGroups;
import app.api.GroupCache;
import app.api.HistoryCache;
import app.live.ChannelPagerFragment;
import app.live.PlaybackController;
import app.playback.PlayerManager;
import app.playback.listeners.PlayerConstants;

/** The VoD screen (page 1 of Spark) and the lists of app.channel.ui, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodScreenTest {
    Spark spark;
    PlaybackController vod;

    /** Starts, signs in, keeps the given channels as favourites and opens the VoD page. */
    void open(int... favourites) throws Exception {
        // Static fields outlive a test in this JVM, so the group cache, the loaded flag and the
        // lock are reset before Host.start.
        GroupCache.groupLevel1ById = null;
        Spark.loaded = false;
        Spark.restrictedUnlocked = false;
        spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        vod = spark.playbackController;
        // Setup goes on only once the group adapter, the channel map and the history cache exist;
        // if Host.until returns false, the test fails here.
        assertTrue(Host.until(() -> vod.levelOneAdapter != null && ChannelGroups.channelsById != null && Spark.historyCache != null));
        HistoryCache.channelBeans.clear();
        HistoryCache.historyBeans.clear();
        // Favourites are offered in argument order, which is the order they are listed and stored
        // in; open(1, 4, 3) puts chid 4 at position 1.
        for (int chid : favourites) HistoryCache.channelBeans.offer(channel(chid));
        // Rebuilt after the favourites change so that the groups reflect them before the VoD page
        // loads.
        GroupCache.rebuild();
        Spark.loadVod(spark);
        Host.idle(500);
    }

    static ChannelBean channel(int chid) {
        return (ChannelBean) ChannelGroups.channelsById.get(chid);
    }

    static void click(RecyclerView list, int position) {
        // The row must be laid out, because a position that is off screen has no holder. The idle
        // lets the work posted by the click run.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(300);
    }

    @Test
    public void eachGroupListsTheItemsTheServerServesForItAndALockedGroupAsksFirst() throws Exception {
        remote();
        String text = Host.screenText(vod.rootView);
        assertTrue(text, text.contains("Recommended\nInformation\nEntertainment\nAdult\nPopular\nFavorites"));
        // From the VoD tab, two downs reach Information, and OK opens its items.
        press(DOWN, DOWN, OK);
        assertEquals(Arrays.asList("Ocean Series", "World Report", "Lost Tape"), shown());
        press(DOWN, OK); // the series and the report are in both groups
        assertEquals(Arrays.asList("Ocean Series", "River Film", "World Report"), shown());
        press(DOWN, OK); // the locked group waits for its unlock
        assertEquals(2, vod.groupId);
        click(vod.groupList, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        // The dialog's positive button lifts the lock for the whole app, as the static flag shows.
        assertTrue(Spark.restrictedUnlocked);
        assertTrue(Host.until(() -> shown().equals(Arrays.asList("Night Film"))));
        press(RIGHT);
        assertEquals("Night Film\n", focused());
        int toasts = ShadowToast.shownToastCount();
        longPressOk(); // a level-18 item is no favourite
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(GroupCache.channelIds.contains("204"));
    }

    @Test
    public void aPickedItemPlaysAndItsAvailabilityIsAskedOncePerChannel() throws Exception {
        open(1, 4, 3);
        click(vod.groupList, 1);
        // Group 1 here lists three items, the favourites passed to open.
        assertTrue(Host.until(() -> vod.channelAdapter.getItemCount() == 3));
        Host.idle(300);
        assertTrue(Host.screenText(vod.listView).contains("Sport\nMusic\nNews One"));
        Spark.playerType = 0;
        // A 3000 ms clip with no preparation delay and no rendering-start event.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        try {
            click(vod.listView, 1);
            assertEquals(4, PlayerManager.getInstance().currentChannel.getChid());
            // The first play asks about chid 4 and caches FALSE under the String key "4".
            assertTrue(Host.until(() -> vod.availabilityCache.containsKey("4")));
            assertEquals(Boolean.FALSE, vod.availabilityCache.get("4"));
            assertFalse(vod.state.available);
            // With the cached answer forced to true, the second play of the same channel reports
            // it available, so the cache is what decides.
            vod.availabilityCache.put("4", true);
            click(vod.listView, 1);
            Host.idle(500);
            assertTrue(vod.state.available);
        } finally {
            // Restored so that later tests run with player type 1.
            Spark.playerType = 1;
        }
    }

    @Test
    public void historyShowsWhatItsTypeAllowsAndLongPressDropsAFavourite() throws Exception {
        open(5, 1, 4);
        // Five entries: live channels 1 and 5, chid 99, a VoD and a playback entry for chid 1.
        HistoryCache.historyBeans.addAll(Arrays.asList(history(1, Constants.VIDEO_TYPE.BSLIVE, "News One"),
                history(99, Constants.VIDEO_TYPE.BSLIVE, "Gone"), history(7, Constants.VIDEO_TYPE.BSVOD, "Film"),
                history(5, Constants.VIDEO_TYPE.BSLIVE, "Late Night"), history(1, Constants.VIDEO_TYPE.BSPALYBACK, "Old Show")));
        spark.historyPanel.reload();
        // While locked, only two of the five are listed; the count rises to three once the lock is
        // lifted.
        assertTrue(Host.until(() -> spark.historyPanel.list.getAdapter().getItemCount() == 2));
        spark.viewPager.setCurrentItem(PlayerConstants.historyIndex);
        Host.idle(300);
        String shown = Host.screenText(spark.historyPanel.list);
        assertTrue(shown, shown.contains("Film") && shown.contains("News One") && !shown.contains("Late Night"));
        Spark.restrictedUnlocked = true;
        spark.historyPanel.reload();
        assertTrue(Host.until(() -> spark.historyPanel.list.getAdapter().getItemCount() == 3));

        Spark.loadVod(spark);
        Host.idle(300);
        click(vod.groupList, 1);
        assertTrue(Host.until(() -> vod.channelAdapter.getItemCount() == 3));
        Host.idle(300);
        int toasts = ShadowToast.shownToastCount();
        // The long press acts on the selected favourite, here chid 4, removes it from the
        // favourites and the list, and shows one toast.
        vod.listView.performLongClick();
        Host.idle(300);
        assertEquals(2, HistoryCache.channelBeans.size());
        assertFalse(GroupCache.channelIds.contains("4"));
        assertEquals(2, vod.channelAdapter.getItemCount());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        vod.channelAdapter.selectedPosition = 1;
        vod.listView.performLongClick();
        assertEquals(2, HistoryCache.channelBeans.size());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        spark = Host.start(); // a restart: the favourites come back as the long press left them
        Host.signIn(spark, "alice", "secret1");
        assertTrue(Host.until(() -> Spark.historyCache != null));
        assertEquals(Arrays.asList(5, 1), Arrays.asList(HistoryCache.channelBeans.get(0).getChid(), HistoryCache.channelBeans.get(1).getChid()));
    }

    static HistoryBean history(int chid, Constants.VIDEO_TYPE type, String name) {
        HistoryBean bean = new HistoryBean();
        bean.chid = chid;
        bean.type = type;
        bean.name = name;
        // Fixed filler: a subId derived from the chid, and a position of 30 out of a duration of
        // 120.
        bean.subId = "s" + chid;
        bean.lastPosition = 30;
        bean.duration = 120;
        return bean;
    }

    /**
     * D-pad codes as a TV remote sends them; OK is the centre key.
     */
    static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN, LEFT = KeyEvent.KEYCODE_DPAD_LEFT,
            RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER;

    /** From the start with a remote: signed in, the VoD page opened by its tab, which keeps the focus. */
    void remote() throws Exception {
        // Out of touch mode, so keys move the focus as they do on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Spark.loaded = Spark.restrictedUnlocked = false;
        GroupCache.groupLevel1ById = null;
        // channelBeans can still be null before the first start, hence the check.
        if (HistoryCache.channelBeans != null) HistoryCache.channelBeans.clear(); // a new box: no favourites
        spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        vod = spark.playbackController;
        assertTrue(Host.until(() -> vod.levelOneAdapter != null && Spark.historyCache != null));
        spark.vodButton.requestFocus();
        press(OK); // the VoD tab opens its page
        // Half a second lets the pager scroll to the VoD page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    List<String> shown() {
        List<String> names = new ArrayList<>();
        for (Object item : vod.channelAdapter.channels) names.add(((ChannelBean) item).getName().getInit());
        return names;
    }

    void press(int... codes) {
        Host.press(spark, 400, codes);
    }

    void longPressOk() {
        // OK is held for the system long-press timeout plus 100 ms before it is released, so the
        // long press fires before the key comes up.
        Host.key(spark, KeyEvent.ACTION_DOWN, OK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        Host.key(spark, KeyEvent.ACTION_UP, OK);
        Host.idle(300);
    }

    String focused() {
        // Text of whichever view holds the focus, used for checks such as "Lost Tape\n".
        return Host.screenText(spark.getWindow().getDecorView().findFocus());
    }

    @Test
    public void searchFiltersWhatTheServerServesForSearch() throws Exception {
        remote();
        press(DOWN, DOWN, OK, RIGHT, RIGHT); // Information, its group, the search box above its list
        assertEquals(R.id.vod_search, spark.getWindow().getDecorView().findFocus().getId());
        press(KeyEvent.KEYCODE_F);
        // The first letter typed in the search box is enough to switch the page into filter mode.
        assertTrue(vod.filterMode);
        assertTrue(Host.until(() -> shown().equals(Arrays.asList("River Film", "Night Film"))));
        // The query becomes "fil", which both titles still match.
        press(KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_L);
        assertEquals(Arrays.asList("River Film", "Night Film"), shown());
        press(KeyEvent.KEYCODE_Z); // nothing matches
        assertEquals(Arrays.asList(), shown());
        press(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL); // an empty search lists all
        assertEquals(5, shown().size());
        press(LEFT, LEFT, OK); // a group again ends the search
        assertFalse(vod.filterMode);
        assertEquals(-10, vod.groupId);
    }

    @Test
    public void aSeriesOpensItsSeasonPagesAndBackClosesThem() throws Exception {
        remote();
        press(DOWN, DOWN, OK, RIGHT, RIGHT, DOWN, RIGHT, RIGHT, OK); // Information's Lost Tape has no source: its pages' button says so
        assertEquals("Lost Tape\n", focused());
        // OK on the pages' button of an item without a source only shows a toast.
        press(OK);
        assertEquals(spark.getString(R.string.no_source), ShadowToast.getTextOfLatestToast());
        press(KeyEvent.KEYCODE_BACK);
        assertEquals("Lost Tape\n", focused());
        press(LEFT, LEFT, OK); // the series: its pages, a tab a season
        ChannelPagerFragment pages = (ChannelPagerFragment) spark.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // One tab per season, 1 and 2, with season 1's episodes shown first.
        assertEquals("Ocean Series\n1\n2\nS1 E1\nS1 E2\n", Host.screenText(pages.getView()));
        press(DOWN, RIGHT);
        // DOWN reaches the tabs and RIGHT moves to the second, so pager item 1 shows season 2's
        // single episode.
        assertEquals(1, pages.pager.getCurrentItem());
        assertEquals("Ocean Series\n1\n2\nS2 E1\n", Host.screenText(pages.getView()));
        press(KeyEvent.KEYCODE_BACK);
        // Back removes the pages fragment, so its view is gone and the focus returns to the series
        // row.
        assertTrue(pages.getView() == null);
        assertEquals("Ocean Series\n", focused());
        press(RIGHT, OK); // a film without seasons plays at once
        assertEquals(203, PlayerManager.getInstance().currentChannel.getChid());
        assertEquals(Host.base + "/stream/3", spark.videoUrl);
        press(LEFT, OK, DOWN, DOWN, OK); // an episode: message 80, whose hidden keys collide (the last value is played)
        assertEquals(Constants.VIDEO_TYPE.BSVOD.name(), spark.videoUrl);
    }

    @Test
    public void aVodKeepsItsPlaceInTheHistoryAndPlaysOnFromThere() throws Exception {
        Spark.playerType = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> { // 10 s of video, its first frame after 0.1 s
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);
            media.scheduleInfoAtOffset(100, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return media;
        });
        try {
            remote();
            press(DOWN, DOWN, OK, RIGHT, RIGHT, DOWN, RIGHT, OK); // Information's World Report
            // Two seconds of play give World Report a position near 2 s, which switching away
            // below records.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            press(LEFT, LEFT, OK, RIGHT, RIGHT, OK); // Entertainment's River Film: World Report stops at 2 s
            assertEquals(202, PlayerManager.getInstance().currentChannel.getChid());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000)); // its controls hide
            press(UP, UP, LEFT, LEFT, RIGHT, RIGHT, OK); // the History tab
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page scrolls in
            assertEquals(PlayerConstants.historyIndex, spark.viewPager.getCurrentItem());
            String history = Host.screenText(spark.historyPanel.list); // newest first
            assertTrue(history, history.startsWith("River Film") && history.indexOf("World Report") > 0);
            press(DOWN, DOWN, OK);
            assertEquals(203, PlayerManager.getInstance().currentChannel.getChid());
            // The resume point lies past the 2 s reached and before the 10 s end.
            assertTrue(spark.resumePosition >= 2000 && spark.resumePosition < 10000);
            Host.idle(300);
            // After a short idle, the player has moved to at least the resume point.
            assertTrue(Spark.player.getCurrentPosition() >= spark.resumePosition);
        } finally {
            Spark.playerType = 1;
        }
    }
}
