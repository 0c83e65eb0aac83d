/*
 * Checks what the app does with the data fetched after sign-in: the channel list and its on-disk
 * cache, channel and group trees, EPG lookups, watch history and server messages. Before each
 * test, signIn() clears the static state left by earlier tests, starts the activity and signs in.
 * After each test, settle() lets outstanding HTTP calls finish. Tests wait on results through
 * run(), which steps the main looper, or through sent(), which waits for a message to be queued on
 * Spark.handler. Several tests point a service URL at a missing path to exercise the fallback
 * taken when the server fails.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.lzy.okgo.OkGo;

import app.api.AuthClient;
import app.api.ChannelGroups;
import app.api.EpgCache;
import app.api.GroupCache;
import app.api.HistoryCache;
import app.live.PlaybackController;
import expiry.ExpiryHeader;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.AppLogUtils;

/** The data the servers send after sign-in: channels, groups, EPG, history and messages. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDataTest {
    /** The hidden cache and preference key, as the code has it. */
    static final String KEY = strings.Localizer.text("", "");
    /**
     * One day in milliseconds, used to step between per-day EPG entries.
     */
    static final long DAY = 86400000L;
    Spark spark;

    @Before
    public void signIn() throws Exception {
        // Robolectric keeps statics between tests, so pending handler messages and loaded data
        // from the last test are dropped here. Without this, they could fire or be read in this
        // test.
        if (Spark.handler != null) {
            Spark.handler.removeCallbacksAndMessages(null);
        }
        Spark.loaded = false;
        AuthClient.authInfo = null;
        ChannelGroups.channels = null;
        GroupCache.groupModels = null;
        Spark.historyCache = null;
        spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
    }

    /** Lets the answers still on their way arrive in this test, not in the next; the next reads its own history. */
    @After
    public void settle() throws Exception {
        // Waits until OkGo has no running calls, then runs the looper briefly so their callbacks
        // land before the next test's reset.
        run(() -> OkGo.getInstance().client.dispatcher().runningCallsCount() == 0);
        Host.idle(300);
        Spark.historyCache = null;
    }

    /** Steps the main looper (tasks due within a second) until done holds, at most 10 s. */
    static boolean run(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Answers arrive on other threads, so the loop sleeps 5 ms between checks. It gives up and
        // returns false after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) return false;
            // Only tasks due within the next second are run. This keeps long delayed tasks from
            // firing early while the test waits.
            if (main.getNextScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 1000) main.runOneTask();
        }
        return true;
    }

    /** Runs the main looper until Spark.handler holds message what, not handled yet. */
    static boolean sent(int what) throws InterruptedException {
        // hasMessages is true only while the message is queued and not yet handled. run() checks
        // the condition before running each task, so a message posted by one task is seen before
        // it is processed.
        return run(() -> Spark.handler.hasMessages(what));
    }

    /** Waits for the channel list and the groups ChannelListParser builds off the main thread. */
    static boolean channelsLoaded() throws InterruptedException {
        // The channel list appears first; the 300 ms idle gives the group build time to finish.
        boolean loaded = run(() -> ChannelGroups.channels != null);
        Host.idle(300);
        return loaded;
    }

    static List channels(int group) {
        return ((Group) ChannelGroups.groupsById.get(group)).channnels;
    }

    static ChannelBean channel(int chid) {
        return (ChannelBean) ChannelGroups.channelsById.get(chid);
    }

    @Test
    public void channelListIsStoredAndUsedWhileItLastsWhenTheServerFails() throws Exception {
        File stored = Spark.cacheStore.files.fileFor(KEY);
        // The file is written after the list is parsed, so both conditions are awaited together.
        assertTrue(run(() -> ChannelGroups.channels != null && stored.length() > 0));
        assertEquals(5, ChannelGroups.channels.size());
        Host.idle(200);
        byte[] data = Files.readAllBytes(stored.toPath());
        // The stored bytes start with an expiry header that has not lapsed yet.
        assertTrue(ExpiryHeader.hasHeader(data) && !ExpiryHeader.isExpired(data));

        ChannelGroups.channels = null;
        // With the channel URL failing, the list that comes back can only come from the stored
        // file.
        AuthClient.authInfo.service.ch_url = Host.base + "/gone/";
        Spark.handler.sendEmptyMessage(201);
        assertTrue(run(() -> ChannelGroups.channels != null));
        assertEquals(5, ChannelGroups.channels.size());

        ChannelGroups.channels = null;
        // The test expects this entry, written with create(0) and aged 5 ms by the sleep, to count
        // as expired. The reload then queues message 21, leaves the list null and deletes the
        // file.
        Spark.cacheStore.put(KEY, ExpiryHeader.create(0) + "[]");
        Thread.sleep(5);
        Spark.handler.sendEmptyMessage(201);
        assertTrue(sent(21));
        assertNull(ChannelGroups.channels);
        assertFalse(stored.exists());
    }

    @Test
    public void groupsKeepAdultChannelsInRestrictedGroupsAndFavoritesFromPreferences() throws Exception {
        // Saved before channelsLoaded(), so the favourite group is built with channel 3 in it.
        AppLogUtils.saveFavorites(KEY, new HashSet<>(Arrays.asList("3")));
        assertTrue(channelsLoaded());
        // Channel 5 is expected only in group 40, which is marked restricted. It appears in
        // neither group -3 nor the favourites, and it is also reachable by sid 105.
        assertEquals(Arrays.asList(channel(3)), channels(-5));
        assertEquals(Arrays.asList(channel(1), channel(3)), channels(-4));
        assertEquals(Arrays.asList(channel(1), channel(2), channel(3), channel(4)), channels(-3));
        assertEquals(Arrays.asList(channel(1), channel(2)), channels(10));
        assertEquals(Arrays.asList(channel(5)), channels(40));
        assertTrue(((Group) ChannelGroups.groupsById.get(40)).restrictedAccess);
        assertSame(channel(5), ChannelGroups.channelsBySid.get(105));
    }

    @Test
    public void groupListIsSortedAndBuildsLevelOneGroups() throws Exception {
        assertTrue(sent(22));
        List<GroupBeanModel> models = GroupCache.groupModels;
        // Group models are expected to be in ascending group_id order, whatever order the server
        // sent.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(models.get(0).group_id, models.get(1).group_id, models.get(2).group_id));
        assertEquals("Music", models.get(1).items.get(0).getName().getInit());
        assertEquals(new HashSet<>(Arrays.asList(-10, -5)), ((GroupL1) GroupCache.groupLevel1ById.get(0)).groups);
        assertEquals(4, GroupCache.groupLevel1ById.size());
        assertTrue(((Group) GroupCache.groupsById.get(3)).restrictedAccess);
        assertEquals("Sport", GroupCache.findTagById(20).getName().getInit());
        assertNull(GroupCache.findTagById(99));

        // The finally block puts the static flag back, so later tests rebuild with all level-one
        // groups.
        PlaybackController.hideGroups = true;
        try {
            GroupCache.rebuild();
            assertEquals(1, GroupCache.groupLevel1ById.size());
        } finally {
            PlaybackController.hideGroups = false;
        }
        // When the tag URL fails, message 22 is still sent. The same list instance remains, so the
        // earlier models are kept rather than replaced.
        AuthClient.authInfo.service.vod_tag_url = Host.base + "/gone/";
        Spark.loadGroups(spark);
        assertTrue(sent(22));
        assertSame(models, GroupCache.groupModels);
    }

    static EpgBean programme(String id, long time, long endTime) {
        EpgBean bean = new EpgBean();
        bean.setId(id);
        bean.setTime(time);
        bean.setEndTime(endTime);
        return bean;
    }

    static void store(int chid, long day, EpgBean... programmes) {
        // Adds a day to the channel's existing day map instead of replacing it, so several calls
        // for one channel keep all their days.
        HashMap<Long, List<EpgBean>> days = EpgCache.getCache(chid) == null ? new HashMap<>() : EpgCache.getCache(chid);
        days.put(day, new ArrayList<>(Arrays.asList(programmes)));
        Spark.cache.put(EpgCache.CACHE_KEY_PREFIX + chid, days, 1209600);
    }

    @Test
    public void epgFindsNowAndNextAcrossDayBounds() throws Exception {
        // The EPG URL fails, so only the programmes stored below are in the cache once message 30
        // is seen.
        AuthClient.authInfo.service.epg_url = Host.base + "/gone/";
        assertTrue(sent(30));

        // Times are shifted by GMT_OFFSET to match the day keys that getDayStart produces.
        long now = System.currentTimeMillis() + AppLogUtils.GMT_OFFSET;
        long today = AppLogUtils.getDayStart(now);
        // channel 1: now is on today's last programme, the next one starts tomorrow
        store(1, today, programme("a", today, now - 60000), programme("b", now - 60000, today + DAY - 1));
        store(1, today + DAY, programme("c", today + DAY, today + DAY + 3600000));
        // channel 3: a programme from yesterday still runs, today's first comes next
        store(3, today - DAY, programme("y", now - DAY / 2, now + 60000));
        store(3, today, programme("t", now + 60000, now + 120000));

        // For channel 1, "b" runs from now−60 s to the end of today, so it is current. The next
        // programme, "c", comes from tomorrow's entry. For channel 3, "y" is stored under
        // yesterday but runs until now+60 s, and "t" starts then.
        List<EpgBean> one = EpgCache.getCurrentPrograms(1);
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(one.get(0).getId(), one.get(1).getId()));
        List<EpgBean> three = EpgCache.getCurrentPrograms(3);
        assertEquals(Arrays.asList("y", "t"), Arrays.asList(three.get(0).getId(), three.get(1).getId()));
        assertEquals("c", EpgCache.findProgram(1, "c").getId());
        assertNull(EpgCache.findProgram(1, "z"));
        // A channel with nothing cached gives null, not an empty list.
        assertNull(EpgCache.getCurrentPrograms(4));

        assertTrue(channelsLoaded());
        // Channel 2 has no EPG of its own and resolves to channel 1's.
        assertEquals(1, EpgCache.getEpgChannelId(channel(2)));
        assertEquals(3, EpgCache.getEpgChannelId(channel(3)));
    }

    @Test
    public void historyHintAndStoredChannels() throws Exception {
        // the stored channel list has the same (hidden) key as the stored history: its write lands first
        File stored = Spark.cacheStore.files.fileFor(KEY);
        assertTrue(run(() -> Spark.historyCache != null && stored.length() > 0) && channelsLoaded());
        // Message 114 with an empty history is expected to point the favourites button's right
        // focus at the history button. Once history holds channels, it is expected to clear to -1.
        Spark.handler.sendEmptyMessage(114);
        Host.idle(50);
        assertEquals(com.uplay.android.one.R.id.rb_history, spark.favoritesButton.getNextFocusRightId());
        HistoryCache.channelBeans.offer(channel(1));
        HistoryCache.channelBeans.offer(channel(3));
        Spark.handler.sendEmptyMessage(114);
        Host.idle(50);
        assertEquals(-1, spark.favoritesButton.getNextFocusRightId());
        // Channels 1 then 3 were offered, and getChannels returns the newest first.
        assertEquals(Arrays.asList(channel(3), channel(1)), Spark.historyCache.getChannels());
        ChannelBean renamed = new ChannelBean();
        renamed.chid = 1;
        renamed.name = new ChannelBean.NameBean();
        renamed.name.init = "News One HD";
        Spark.historyCache.updateChannel(renamed);
        // A new HistoryCache reads the stored history back. The entry for channel 1 carries the
        // name from updateChannel.
        Spark.historyCache = new HistoryCache();
        assertEquals(2, HistoryCache.channelBeans.size());
        assertEquals("News One HD", HistoryCache.channelBeans.get(0).getName().getInit());
        // With no group models, rebuild is expected to leave channelIds as the ids of the two
        // history channels.
        GroupCache.groupModels = new ArrayList();
        GroupCache.rebuild();
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), GroupCache.channelIds);
    }

    @Test
    public void messagesAreShownForTwentySecondsThenTheUpdateCheck() throws Exception {
        assertTrue(sent(50));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Both server messages are shown in one popup, joined by a newline.
        assertEquals("Maintenance tonight from 02:00 to 03:00.\nNew sport channel added.",
                ((TextView) popup.getContentView().findViewById(com.uplay.android.one.R.id.message_body)).getText().toString());
        // Moving the looper clock on by 20 s closes the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(popup.isShowing());

        // When the message URL fails, loadMessages still goes on to queue message 651.
        AuthClient.authInfo.service.message_url = Host.base + "/gone/";
        Spark.loadMessages(spark);
        assertTrue(sent(651));
    }
}
