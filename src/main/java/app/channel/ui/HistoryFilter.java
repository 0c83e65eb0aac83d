/*
 * Builds the visible history list from adapter.allItems and ignores the search text.
 * performFiltering runs on Filter's worker thread and keeps entries in two stages. First, when
 * Spark.restrictedUnlocked is false, entries for channels of level 18 or more are dropped. Second,
 * each entry is kept by type, and some types need their channel or program to still exist. Entries
 * with no type get one assigned in place from their address. publishResults then runs on the UI
 * thread, puts the new list in adapter.items and refreshes all rows.
 */
package app.channel.ui;

import android.widget.Filter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppLogUtils;

import app.api.ChannelGroups;
import app.api.EpgCache;
import strings.Localizer;

public final class HistoryFilter extends Filter {
    public final HistoryAdapter adapter;

    public HistoryFilter(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // A new list is built on each run; allItems is only read.
        ArrayList filteredList = new ArrayList();

        Localizer.get("", "");
        Localizer.get("", "");

        adapter.allItems.size();
        adapter.videoType2.name();

        if (adapter.allItems != null) {
            for (int i = 0; i < adapter.allItems.size(); i++) {
                HistoryBean item = (HistoryBean) adapter.allItems.get(i);
                boolean shouldAdd = true;

                // Channels of level 18 and above stay hidden unless unlocked
                if (!Spark.restrictedUnlocked) {
                    // Live and playback entries are checked in this branch, and VOD in the one
                    // below; static entries are never hidden by level.
                    if (item.type == Constants.VIDEO_TYPE.BSLIVE || item.type == Constants.VIDEO_TYPE.BSPALYBACK) {
                        // An entry whose channel is unknown is not hidden here, though live and
                        // playback entries are dropped for that below.
                        if (ChannelGroups.channelsById != null &&
                                ChannelGroups.channelsById.get(item.chid) != null &&
                                ((ChannelBean) ChannelGroups.channelsById.get(item.chid)).getLevel() >= 18) {
                            shouldAdd = false;
                            boolean logEnabled = AppLogUtils.enabled;
                            Log.i(Localizer.get("", ""), Localizer.get("", ""));
                        }
                    } else if (item.type == Constants.VIDEO_TYPE.BSVOD &&
                            ChannelGroups.channelsById != null &&
                            ChannelGroups.channelsById.get(item.chid) != null &&
                            ((ChannelBean) ChannelGroups.channelsById.get(item.chid)).getLevel() >= 18) {
                        shouldAdd = false;
                        boolean logEnabled = AppLogUtils.enabled;
                        Log.i(Localizer.get("", ""), Localizer.get("", ""));
                    }
                }

                if (shouldAdd) {
                    if (item.type == Constants.VIDEO_TYPE.BSLIVE) {
                        // A live entry is kept only while its channel is still in channelsById.
                        if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
                            filteredList.add(item);
                        }
                    } else if (item.type == Constants.VIDEO_TYPE.BSPALYBACK) {
                        // A playback entry also needs its program, found by chid and subId, to be
                        // in the EPG cache.
                        if (ChannelGroups.channelsById != null &&
                                ChannelGroups.channelsById.get(item.chid) != null &&
                                EpgCache.findProgram(item.chid, item.subId) != null) {
                            filteredList.add(item);
                        }
                    } else if (item.type == Constants.VIDEO_TYPE.BSVOD) {
                        // VOD and static entries are kept without any lookup.
                        filteredList.add(item);
                    } else if (item.type == Constants.VIDEO_TYPE.STATIC) {
                        filteredList.add(item);
                    } else if (item.type == null && item.address != null) {
                        // Older entries have no type; derive it from the address
                        if (item.address.contains(Localizer.get("", ""))) {
                            filteredList.add(item);
                            // The type is written back into the shared HistoryBean, so later runs
                            // and the adapter see it as typed.
                            item.type = Constants.VIDEO_TYPE.BSLIVE;
                        } else if (item.address.contains(Localizer.get("", ""))) {
                            // With the same address match, a known program makes the entry
                            // playback; without one it becomes VOD.
                            if (EpgCache.findProgram(item.chid, item.subId) == null) {
                                filteredList.add(item);
                                item.type = Constants.VIDEO_TYPE.BSVOD;
                            } else {
                                filteredList.add(item);
                                item.type = Constants.VIDEO_TYPE.BSPALYBACK;
                            }
                        } else {
                            // An address that matches neither check is treated as VOD.
                            filteredList.add(item);
                            item.type = Constants.VIDEO_TYPE.BSVOD;
                        }
                    }
                }
            }
        }

        // count and values describe the same new list passed to publishResults.
        results.count = filteredList.size();
        results.values = filteredList;

        Localizer.get("", "");
        Localizer.get("", "");
        adapter.videoType2.name();

        return results;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Only items is replaced, so each new run starts again from the full allItems.
        adapter.items = (List) filterResults.values;

        Localizer.get("", "");
        Localizer.get("", "");
        adapter.videoType2.name();

        adapter.notifyDataSetChanged();
    }
}
