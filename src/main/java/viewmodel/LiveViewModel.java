/*
 * Holds the state that the live screen and the player share across configuration changes. This
 * covers LiveData for the channel and its now/next programmes, the track, line, speed, season and
 * source lists with their selected indexes, and the VoD menus. Most fields are plain public state
 * that other classes set. The methods check the age lock, replace the sources from a season, find
 * the playing source, and start a source by posting message 80 to Spark.handler.
 */
package viewmodel;

import android.os.Bundle;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.playback.listeners.FocusState;
import app.playback.listeners.MenuCategory;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.VodMenu;

import strings.Localizer;

/** What the live screen and the player share: the channel, its now/next programmes and its sources. */
public final class LiveViewModel extends ViewModel {
    public final MutableLiveData currentEpg = new MutableLiveData();
    public final MutableLiveData nextEpg = new MutableLiveData();
    public final MutableLiveData selectedChannel = new MutableLiveData();
    public int currentIndex = 0;
    public boolean programsValid = true;
    public boolean started = false;
    public Object selectedSource;
    public FocusState videoMode = FocusState.CHANNEL;
    public final ArrayList liveSubtitles = new ArrayList();
    public final ArrayList vodSubtitles = new ArrayList();
    /**
     * subtitles is the same list object as vodSubtitles, not a copy, so a change made through
     * either name shows in both; menus and vodMenus are tied the same way.
     */
    public final ArrayList subtitles = vodSubtitles;
    public final ArrayList audioTracks = new ArrayList();
    public final ArrayList lines = new ArrayList();
    public final ArrayList speeds = new ArrayList();
    public final ArrayList seasons = new ArrayList();
    public final ArrayList sources = new ArrayList();
    public final ArrayList vodMenus = new ArrayList();
    public final ArrayList menus = vodMenus;
    public final HashMap channelExtras = new HashMap();
    public ChannelBean currentItem;
    public boolean tracksPending = true;
    public int subtitleIndex;
    public int audioIndex;
    public int lineIndex;
    /**
     * Index 2 in speeds, which the initializer fills as 0.5, 0.75, 1.0 and so on, so playback
     * starts at 1.0.
     */
    public int speedIndex = 2;
    public int menuIndex;
    public int seasonIndex;

    {
        for (float speed : new float[]{0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F}) {
            // Labels come from String.valueOf(float), for example "0.5" and "1.0".
            speeds.add(new SpeedBean(String.valueOf(speed), speed));
        }
        for (MenuCategory category : new MenuCategory[]{MenuCategory.b, MenuCategory.a, MenuCategory.c, MenuCategory.d_2, MenuCategory.e}) {
            // Five menus in this fixed order, each named after its category constant.
            vodMenus.add(new VodMenu(category.name(), true));
        }
    }

    /** A channel above the unlocked level stays hidden behind its lock. */
    public final boolean isBlocked() {
        ChannelBean channel = (ChannelBean) selectedChannel.getValue();
        // A null channel is never blocked. Level 17 plays; level 18 and above need
        // Spark.restrictedUnlocked.
        return channel != null && channel.getLevel() >= 18 && !Spark.restrictedUnlocked;
    }

    /** The episodes of a season become the sources. */
    public final void selectSeason(int index) {
        sources.clear();
        // The old sources are dropped first. An index outside seasons makes get throw after the
        // list has already been cleared.
        sources.addAll(((SeasonMenu) seasons.get(index)).getSources());
    }

    /** The place of the source that plays, or the fallback. */
    public final int findSelectedIndex(int fallback) {
        // indexOf compares with equals, so a selectedSource that is not in the list gives -1 and
        // the fallback is returned.
        int index = sources.indexOf(selectedSource);
        return index < 0 ? fallback : index;
    }

    public final int positionOf(int fallback) {
        return findSelectedIndex(fallback);
    }

    /** Shows the selected channel again to those who watch it. */
    public final void refresh() {
        // Setting the same value again still notifies observers; LiveData requires setValue to run
        // on the main thread.
        selectedChannel.setValue(selectedChannel.getValue());
    }

    /** Plays a channel's source (message 80). */
    public final void selectSource(int position, ChannelBean channel, List items) {
        // Items must hold SourcesBean objects at position. The bundle carries the address, channel
        // id, level, name, source id, subtitle, video mode and the BSVOD type.
        started = true;
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) items.get(position);
        Bundle b = new Bundle();
        b.putString(Localizer.localize("", ""), source.getAddress());
        b.putInt(Localizer.localize("", ""), channel.getChid());
        b.putInt(Localizer.localize("", ""), channel.getLevel());
        b.putString(Localizer.localize("", ""), channel.getName().getInit());
        b.putString(Localizer.localize("", ""), String.valueOf(source.getId()));
        b.putString(Localizer.localize("", ""), source.getSubTitle());
        b.putString(Localizer.localize("", ""), videoMode.name());
        b.putString(Localizer.localize("", ""), Constants.VIDEO_TYPE.BSVOD.name());
        Message msg = new Message();
        msg.what = 80;
        msg.setData(b);
        Spark.handler.sendMessage(msg);
    }
}
