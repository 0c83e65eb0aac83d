package app.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.bitspark.android.Constants;
import org.bitspark.android.Host;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.BrandBean;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.Menu;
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
import app.diff.DiffCallback;
import app.live.PlaybackController;
import app.playback.PlayerManager;
import app.playback.listeners.PlayerConstants;
import app.playback.listeners.SparkEventHandler;

/** The VoD screen (page 1 of Spark) and the lists of app.channel.ui, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodScreenTest {
    Spark spark;
    PlaybackController vod;

    /** Starts, signs in, keeps the given channels as favourites and opens the VoD page. */
    void open(int... favourites) throws Exception {
        GroupCache.groupLevel1ById = null;
        Spark.loaded = false;
        Spark.restrictedUnlocked = false;
        spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        vod = spark.playbackController;
        assertTrue(Host.until(() -> vod.levelOneAdapter != null && ChannelGroups.channelsById != null && Spark.historyCache != null));
        HistoryCache.channelBeans.clear();
        HistoryCache.historyBeans.clear();
        for (int chid : favourites) HistoryCache.channelBeans.offer(channel(chid));
        GroupCache.rebuild();
        Spark.loadVod(spark);
        Host.idle(500);
    }

    static ChannelBean channel(int chid) {
        return (ChannelBean) ChannelGroups.channelsById.get(chid);
    }

    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(300);
    }

    RecyclerView mount(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(spark);
        list.setLayoutManager(new LinearLayoutManager(spark));
        list.setAdapter(adapter);
        spark.addContentView(list, new ViewGroup.LayoutParams(400, 400));
        Host.idle(300);
        return list;
    }

    @Test
    public void groupsOpenTheirListsAndALockedGroupAsksFirst() throws Exception {
        open();
        String text = Host.screenText(vod.rootView);
        assertTrue(text, text.contains("Recommended\nInformation\nEntertainment\nAdult\nPopular\nFavorites"));
        assertEquals(-10, vod.groupId);
        click(vod.levelOneList, 2);
        assertTrue(Host.screenText(vod.groupList).contains("Entertainment"));
        assertEquals(2, vod.channelAdapter.channelType);
        click(vod.levelOneList, 3);
        assertEquals(2, vod.channelAdapter.channelType);
        click(vod.groupList, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(3, vod.groupId);
    }

    @Test
    public void aPickedItemPlaysAndItsAvailabilityIsAskedOncePerChannel() throws Exception {
        open(1, 4, 3);
        click(vod.groupList, 1);
        assertTrue(Host.until(() -> vod.channelAdapter.getItemCount() == 3));
        Host.idle(300);
        assertTrue(Host.screenText(vod.listView).contains("Sport\nMusic\nNews One"));
        Spark.playerType = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        try {
            click(vod.listView, 1);
            assertEquals(4, PlayerManager.getInstance().currentChannel.getChid());
            assertTrue(Host.until(() -> vod.availabilityCache.containsKey("4")));
            assertEquals(Boolean.FALSE, vod.availabilityCache.get("4"));
            assertFalse(vod.state.available);
            vod.availabilityCache.put("4", true);
            click(vod.listView, 1);
            Host.idle(500);
            assertTrue(vod.state.available);
        } finally {
            Spark.playerType = 1;
        }
    }

    @Test
    public void historyShowsWhatItsTypeAllowsAndLongPressDropsAFavourite() throws Exception {
        open(5, 1, 4);
        HistoryCache.historyBeans.addAll(Arrays.asList(history(1, Constants.VIDEO_TYPE.BSLIVE, "News One"),
                history(99, Constants.VIDEO_TYPE.BSLIVE, "Gone"), history(7, Constants.VIDEO_TYPE.BSVOD, "Film"),
                history(5, Constants.VIDEO_TYPE.BSLIVE, "Late Night"), history(1, Constants.VIDEO_TYPE.BSPALYBACK, "Old Show")));
        spark.historyPanel.reload();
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
    }

    static HistoryBean history(int chid, Constants.VIDEO_TYPE type, String name) {
        HistoryBean bean = new HistoryBean();
        bean.chid = chid;
        bean.type = type;
        bean.name = name;
        bean.subId = "s" + chid;
        bean.lastPosition = 30;
        bean.duration = 120;
        return bean;
    }

    @Test
    public void brandsAreDiffedAndAPickedBrandOpensVod() throws Exception {
        open();
        BrandAdapter brands = new BrandAdapter(new DiffCallback(), 1);
        brands.extra = new SparkEventHandler(spark, 0);
        brands.submitList(Arrays.asList(brand("a", 20), brand("b")));
        RecyclerView list = mount(brands);
        brands.submitList(Arrays.asList(brand("a", 20), brand("b"), brand("c", 30)));
        assertTrue(Host.until(() -> brands.getItemCount() == 3));
        spark.tabGroup.clearCheck();
        click(list, 1);
        assertFalse(spark.vodButton.isChecked());
        click(list, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(spark.vodButton.isChecked());
    }

    static BrandBean brand(String image, Integer... tags) {
        BrandBean bean = new BrandBean();
        bean.image = image;
        bean.tags = Arrays.asList(tags);
        return bean;
    }

    @Test
    public void episodesSeasonsAudioAndRatingsShowTheirState() throws Exception {
        open();
        ChannelBean film = channel(1);
        HistoryCache.historyBeans.offer(history(1, Constants.VIDEO_TYPE.BSVOD, "Film"));
        HistoryCache.historyBeans.peekLast().subId = "" + film.getSources().get(1).id;
        EpisodeAdapter2 episodes = new EpisodeAdapter2();
        episodes.channel = film;
        episodes.items = new ArrayList(film.getSources());
        ArrayList picked = new ArrayList();
        episodes.listener = (position, view) -> picked.add(position);
        RecyclerView list = mount(episodes);
        assertEquals(0, ((EpisodeViewHolder) list.findViewHolderForAdapterPosition(0)).progressLayout.getProgress());
        assertEquals(25, ((EpisodeViewHolder) list.findViewHolderForAdapterPosition(1)).progressLayout.getProgress());
        click(list, 1);
        assertEquals(Collections.singletonList(1), picked);

        TypedMenuAdapter seasons = new TypedMenuAdapter(0, Arrays.asList(new Menu("S1", false), new Menu("S2", false)));
        seasons.checkedPosition = 1;
        seasons.clickListener = (position, view) -> picked.add(10 + position);
        list = mount(seasons);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        click(list, 0);
        assertEquals(Arrays.asList(1, 10), picked);
        TypedMenuAdapter audio = new TypedMenuAdapter(1, Arrays.asList(new Menu("en", false), new Menu("de", false)));
        list = mount(audio);
        assertEquals(View.VISIBLE, ((AudioViewHolder) list.findViewHolderForAdapterPosition(0)).selectedLayout.getVisibility());
        assertEquals(View.GONE, ((AudioViewHolder) list.findViewHolderForAdapterPosition(1)).selectedLayout.getVisibility());

        RatingBarAdapter rating = new RatingBarAdapter();
        rating.rating = 2.5f;
        list = mount(rating);
        boolean[][] stars = {{true, true}, {true, true}, {true, false}, {false, false}, {false, false}};
        for (int i = 0; i < 5; i++) {
            View star = ((RatingViewHolder) list.findViewHolderForAdapterPosition(i)).icon;
            assertEquals("star " + i, stars[i][0], star.isSelected());
            assertEquals("star " + i, stars[i][1], star.isActivated());
        }
    }

    @Test
    public void searchSwapsInTheSuggestionsOfItsText() throws Exception {
        spark = Host.start();
        MatrixCursor all = new MatrixCursor(new String[]{"_id", "name"});
        SimpleCursorAdapter suggestions = new SimpleCursorAdapter(spark, android.R.layout.simple_list_item_1, all, new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        suggestions.setFilterQueryProvider(text -> {
            if (text.length() == 0) return null;
            MatrixCursor found = new MatrixCursor(new String[]{"_id", "name"});
            found.addRow(new Object[]{1, "Music " + text});
            return found;
        });
        SearchFilter filter = new SearchFilter();
        filter.owner = suggestions;
        filter.filter("mu");
        assertTrue(Host.until(() -> suggestions.getCount() == 1));
        Cursor shown = suggestions.getCursor();
        shown.moveToFirst();
        suggestions.setStringConversionColumn(1);
        assertEquals("Music mu", filter.convertResultToString(shown).toString());
        filter.filter("");
        Host.idle(300);
        assertTrue(shown == suggestions.getCursor());
    }
}
