/*
 * Keeps one lazily made instance. play records the channel, fills the shared LiveViewModel's line
 * and season menus and Spark's play queue, then calls switchLine. switchLine stores the chosen
 * source in Spark and either starts its address in TVCore or posts message 81 with the address to
 * Spark's handler. lines and lineIndex are the state that hasLines, isLastLine and clear read or
 * reset. play needs Spark.handler and its spark to be set.
 */
package app.playback;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;

import java.util.HashMap;
import java.util.List;

import app.playback.listeners.SourceInfo;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.utils.AppLogUtils;

import strings.Localizer;
import viewmodel.LiveViewModel;

/** Starts the channels the screens pick and remembers what plays. */
public final class PlayerManager {
    public static final String TAG = Localizer.localize("", "");
    public static PlayerManager instance;
    public ChannelBean playingChannel;
    public ChannelBean currentChannel;
    public int playingGroupId;
    public List lines;
    public int lineIndex;
    public int channelId;
    public Object listener;
    public final HashMap subtitleLanguages = new HashMap();
    /** The player's modes, saved under their keys on quit (message 9999). */
    public final String prevKey = Localizer.localize("", "");
    public final String lastKey = Localizer.localize("", "");
    public final java.util.HashMap prevModes = new java.util.HashMap();
    public final java.util.HashMap lastModes = new java.util.HashMap();

    /**
     * Made on the first call and kept for later calls.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /** Plays a channel from one of its sources, its lines. */
    public final void play(ChannelBean channel, Boolean live, int sourceIndex, String focus) {
        boolean debug = AppLogUtils.debug;
        Log.i(TAG, Localizer.localize("", "") + channel.getChid());
        playingChannel = channel;
        currentChannel = channel;
        // The group comes from the live screen when one exists; otherwise the last stored group id
        // stays.
        if (Spark.liveFragment != null) {
            playingGroupId = Spark.liveFragment.selectedGroupId;
        }
        // live is unboxed here, so a null Boolean throws.
        Spark.handler.spark.videoType = live ? Constants.VIDEO_TYPE.BSLIVE : Constants.VIDEO_TYPE.STATIC;
        lines = channel.getSources();
        channelId = channel.getChid();
        lineIndex = sourceIndex;
        // the player menu's lines (the custom line last), seasons, and the queue a VoD goes on with
        LiveViewModel model = Spark.handler.spark.viewModel;
        model.currentItem = channel;
        model.lines.clear();
        model.seasons.clear();
        // A LinkedHashSet keeps each season once, in the order first seen. For example, sources
        // with seasons 1, 1, 2 give season menus 1 and 2.
        java.util.LinkedHashSet<Integer> seasons = new java.util.LinkedHashSet<>();
        for (Object line : lines) {
            // Each line is labelled by the menu's size at that moment. For example, three sources
            // give 1, 2, 3, and the line added after the loop becomes the fourth entry.
            model.lines.add(new Menu(String.valueOf(model.lines.size() + 1), false));
            seasons.add(((ChannelBean.SourcesBean) line).season);
        }
        model.lines.add(new Menu(Localizer.localize("", ""), false));
        for (int season : seasons) {
            model.seasons.add(new SeasonMenu(String.valueOf(season), channel.getSeasonSources(season)));
        }
        // Live play gets an empty queue; a VoD queues all of its sources.
        Spark.playQueue = live ? new java.util.ArrayList() : lines;
        // Passes the stored listener, so play keeps whichever listener the last switchLine set.
        switchLine(lines, channelId, lineIndex, listener);
    }

    /** Plays a line of a channel (message 81), kept in the history; a source of the engine's kind goes through the engine first. */
    public final void switchLine(List lines, int channelId, int index, Object listener) {
        this.lines = lines;
        this.channelId = channelId;
        this.lineIndex = index;
        this.listener = listener;
        // Spark's current item and the view model's selected source both become the chosen line.
        // An index outside the list throws.
        Spark.handler.spark.currentItem = Spark.handler.spark.viewModel.selectedSource = lines.get(index);
        Spark.recordPlay(Spark.handler.spark);
        String address = ((ChannelBean.SourcesBean) lines.get(index)).getAddress();
        // An address without the Localizer prefix starts in TVCore and returns. Only prefixed
        // addresses go to message 81.
        if (!address.startsWith(Localizer.localize("", ""))) {
            SourceInfo.current = address;
            TVCore.getInstance().start(address);
            return;
        }
        Bundle b = new Bundle();
        b.putString(Localizer.localize("", ""), address);
        Message msg = new Message();
        msg.what = 81;
        msg.setData(b);
        Spark.handler.sendMessage(msg);
    }

    public final boolean hasLines() {
        // Switching lines is only possible with more than one line.
        return lines != null && lines.size() > 1;
    }

    public final boolean isLastLine() {
        // True when there are no lines, or when the index is at or past the last line. For
        // example, 3 lines with index 2 give true.
        return lines == null || lineIndex >= lines.size() - 1;
    }

    public final void clear() {
        lines = null;
        lineIndex = 0;
    }
}
