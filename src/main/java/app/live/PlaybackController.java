/*
 * Runs the VoD screen as three lists: the level-1 groups from GroupCache, the groups of the chosen
 * level-1 group, and a ChannelListAdapter that loads one group's items from its URL. The lists
 * call back through the static ScreenHandler made in the constructor: message 2 reaches
 * showGroups, and messages 1 and 3 reach loadGroup. The search box feeds search, which loads group
 * -20 once and afterwards only reloads filterLoader. A picked item either plays at once through
 * PlayerManager or opens a ChannelPagerFragment with its seasons.
 */
package app.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.util.HashMap;
import java.util.Set;

import app.api.GroupCache;
import app.channel.ui.BaseSelectAdapter;
import app.channel.ui.ChannelListAdapter;
import app.channel.ui.EpisodeListener;
import app.channel.ui.GroupL1Adapter;
import app.channel.ui.KeyNavAdapter;
import app.channel.ui.VodGroupAdapter;
import app.playback.PlayerManager;
import app.playback.listeners.FocusState;
import app.tasks.ObserverTask;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;
import strings.Localizer;
import ui.ViewUtils;

/**
 * The VoD screen: level-1 groups, their groups and a group's list. Its handler's messages:
 * 1 reloads the shown group, 2 shows a level-1 group's groups, 3 loads a group from its address.
 */
public final class PlaybackController extends Fragment implements EpisodeListener {
    public static final String TAG = Localizer.get("", "");
    public static PlaybackController instance;
    public static ScreenHandler handler;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The constructor points this at listLoader, so it follows the most recently made controller.
     */
    public static ObserverTask cache;
    public static FocusState focusState;
    public static FocusState playMode = FocusState.DEFAULT;
    public static View focusedView;
    public static boolean compactMode;
    public static boolean hideGroups;
    public static boolean timeshiftEnabled;

    /**
     * availabilityCache and state.available are set back together in reset.
     */
    public final HashMap availabilityCache = new HashMap();
    public final State state = new State();
    public final ObserverTask listLoader = new ObserverTask(this, 0, 0);
    /**
     * While group -20 is shown, search reloads this loader instead of the whole group.
     */
    public final ObserverTask filterLoader = new ObserverTask(this, 1, 0);
    public Player player;
    public View rootView;
    public View entryView;
    public View altEntryView;
    public View menuEntryView;
    public View playView;
    public View menuView;
    public View timeshiftView;
    public View seekView;
    public RecyclerView levelOneList;
    public RecyclerView groupList;
    public RecyclerView listView;
    public GroupL1Adapter levelOneAdapter;
    public VodGroupAdapter groupAdapter;
    public ChannelListAdapter channelAdapter;
    public KeyNavAdapter navAdapter;
    public BaseSelectAdapter actionHolder;
    public boolean actionPending;
    public boolean vodMode;
    public boolean filterMode;
    public String filterText = "";
    public int groupId;
    public String groupUrl;

    /** Whether the picked item can be played, as its availability check answered. */
    public static final class State {
        public boolean available = true;
    }

    /**
     * Each new controller overwrites instance, handler and cache. The handler runs on the main
     * looper with kind 1, which is ScreenHandler's VoD branch.
     */
    public PlaybackController() {
        instance = this;
        handler = new ScreenHandler(this, Looper.getMainLooper(), 1);
        cache = listLoader;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vod, container, false);
        // A new ExoPlayer is built every time the view is made. stop and clear use this field, so
        // they need onCreateView to have run.
        player = new androidx.media3.exoplayer.ExoPlayer.Builder(requireContext()).build();
        levelOneList = rootView.findViewById(R.id.vod_group_l1);
        groupList = rootView.findViewById(R.id.vod_group);
        listView = rootView.findViewById(R.id.vod_list);
        // The level-1 list is the entry view and the group list is the alternate entry view.
        entryView = levelOneList;
        altEntryView = groupList;
        menuEntryView = rootView.findViewById(R.id.vod_menu_entry);
        playView = rootView.findViewById(R.id.vod_play);
        menuView = rootView.findViewById(R.id.vod_menu);
        timeshiftView = rootView.findViewById(R.id.vod_timeshift);
        seekView = rootView.findViewById(R.id.vod_seek);
        ((android.widget.EditText) rootView.findViewById(R.id.vod_search)).addTextChangedListener(new SearchTextWatcher(4, this));
        showLevelOne();
        return rootView;
    }

    /** The level-1 groups GroupCache holds: when the screen is made, and anew when groups arrive (message 22). */
    public final void showLevelOne() {
        // Skipped when the view is not made yet or GroupCache has no level-1 groups; the list then
        // keeps its old adapter.
        if (levelOneList != null && GroupCache.groupLevel1ById != null) {
            levelOneAdapter = new GroupL1Adapter(GroupCache.groupLevel1ById, requireActivity(), handler);
            levelOneList.setAdapter(levelOneAdapter);
        }
    }

    public final void showGroups(Set ids) {
        // Keeps only the ids that GroupCache knows. For example, ids {5, 9} with only 5 cached
        // give a one-row list. GroupCache.groupsById must not be null here.
        SparseArray groups = new SparseArray();
        for (Object id : ids) {
            if (GroupCache.groupsById.get((Integer) id) != null) {
                groups.put((Integer) id, GroupCache.groupsById.get((Integer) id));
            }
        }
        groupAdapter = new VodGroupAdapter(groups, requireActivity(), handler);
        actionHolder = groupAdapter;
        groupList.setAdapter(groupAdapter);
    }

    public final void loadGroup(int id, String url) {
        String message = Localizer.get("", "") + id + Localizer.get("", "") + url;
        boolean debug = AppLogUtils.debug;
        Log.i(TAG, message);
        Group group = (Group) GroupCache.groupsById.get(id);
        // A locked group returns before any field changes, so groupId, groupUrl and the shown list
        // stay those of the previous group.
        if (group != null && group.restrictedAccess && !Spark.restrictedUnlocked) {
            return; // a locked group shows nothing until it is unlocked (GroupClickListener asks)
        }
        groupId = id;
        groupUrl = url;
        // filterMode is true only for the search group -20, and search uses it to choose a filter
        // reload over a full load.
        filterMode = id == -20;
        if (channelAdapter != null) {
            // The old adapter's load task is cancelled before its adapter is replaced, so its
            // result is not awaited.
            channelAdapter.loadTask.cancel(true);
        }
        channelAdapter = new ChannelListAdapter(url, requireActivity(), id);
        channelAdapter.player = new EventListTask(17, this);
        // Item clicks on the new list come back to onItemClick.
        channelAdapter.itemListener = this;
        navAdapter = channelAdapter;
        listView.setAdapter(channelAdapter);
        focusState = FocusState.GROUP_LIST;
    }

    /** The search box: the items the server serves for search (group -20), filtered by its text (SearchFilter). */
    public static void search(PlaybackController controller, String text) {
        controller.filterText = text;
        // Before groups arrive, the text is kept in filterText but nothing is loaded.
        if (GroupCache.groupsById == null) return; // no groups yet: nothing to look through
        // On the first search filterMode is false, so group -20 is loaded from its URL and
        // loadGroup sets filterMode. Later keystrokes only reload filterLoader with the new
        // filterText.
        if (controller.filterMode) controller.filterLoader.reload();
        else controller.loadGroup(-20, ((Group) GroupCache.groupsById.get(-20)).url);
    }

    /** A picked item of the list is played; one with seasons, or without a source, opens its pages in Spark's window (BACK closes them). */
    @Override
    public final void onItemClick(int position, View view) {
        ChannelBean channel = (ChannelBean) channelAdapter.channels.get(position);
        ChannelPagerFragment pages = new ChannelPagerFragment();
        // seasonCount becomes the highest season among the sources. For example, sources with
        // seasons 0, 2 and 1 give 2.
        for (ChannelBean.SourcesBean source : channel.getSources()) pages.seasonCount = Math.max(pages.seasonCount, source.season);
        // Only an item with no seasons and at least one source plays at once: from source 0, not
        // live, with CHANNEL_LIST focus.
        if (pages.seasonCount == 0 && !channel.getSources().isEmpty()) {
            PlayerManager.getInstance().play(channel, Boolean.FALSE, 0, FocusState.CHANNEL_LIST.name());
            return;
        }
        pages.channel = channel;
        // The pages are added over the whole content view and put on the back stack, so BACK
        // removes them.
        requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).addToBackStack(null).commit();
    }

    public final void selectItem(int position) {
        // The old and the new selected rows are both redrawn, so the selection mark moves from one
        // to the other.
        levelOneAdapter.notifyItemChanged(levelOneAdapter.selectedPosition);
        levelOneAdapter.selectedPosition = position;
        levelOneAdapter.notifyItemChanged(position);
    }

    public final void focusColumn(int column) {
        // Column 0 focuses the level-1 list, 1 the group list, and any other value the item list.
        if (column == 0) {
            ViewUtils.focus(levelOneList);
        } else if (column == 1) {
            ViewUtils.focus(groupList);
        } else {
            ViewUtils.focus(listView);
        }
    }

    public final void hideTimeshift() {
        timeshiftEnabled = false;
        timeshiftView.setVisibility(View.GONE);
    }

    public final void refreshList() {
        listView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Leaves VoD mode, forgets all availability answers, then rebuilds the level-1 list from
     * GroupCache.
     */
    public final void reset() {
        vodMode = false;
        state.available = true;
        availabilityCache.clear();
        showLevelOne();
    }

    public final void stop() {
        player.stop();
    }

    public final void clear() {
        player.clearMediaItems();
    }
}
