/*
 * Toggles a channel in or out of the favorites when its row is long-pressed. Membership is checked
 * in GroupCache.channelIds. Removing drops every matching entry from HistoryCache.channelBeans,
 * and adding appends one. Either way the cache entry under CHANNEL_KEY is replaced and GroupCache
 * is rebuilt, and then the adapter's rows and selection are updated. In a favorites-only list,
 * removing a channel refills the list and moves the selection back one row. If nothing is left,
 * messages hand control back to the group list. Channels of level 18 or more are ignored.
 */
package app.channel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.uplay.android.one.R;

import java.util.Iterator;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.api.GroupCache;
import app.api.HistoryCache;
import app.live.PlaybackController;
import app.playback.listeners.FocusState;
import storage.CacheStore;
import toast.ToastUtils;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter adapter;
    public final ChannelBean channel;
    public final int channelId;
    public final int position;

    public FavoriteLongClickListener(ChannelListAdapter channelListAdapter, ChannelBean channelBean, int chid, int pos) {
        adapter = channelListAdapter;
        channel = channelBean;
        channelId = chid;
        position = pos;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true consumes the long press, so a restricted channel neither changes nor
        // passes the event on.
        if (channel.getLevel() >= 18) {
            return true;
        }

        // The lookup uses the separately passed channelId as a string, not channel.getChid().
        if (GroupCache.channelIds.contains(channelId + "")) {
            ToastUtils.makeText(adapter.context, 0, channel.getName().getInit() + " " + adapter.context.getString(R.string.remove_fav)).show();

            HistoryCache historyCache = Spark.historyCache;
            ChannelBean channelBean = channel;
            // The loop runs while holding the lock on the historyCache object and removes every
            // entry with the same chid, so duplicates are all dropped.
            synchronized (historyCache) {
                Iterator iterator = HistoryCache.channelBeans.iterator();
                while (iterator.hasNext()) {
                    if (((ChannelBean) iterator.next()).getChid() == channelBean.getChid()) {
                        iterator.remove();
                    }
                }
            }
            // The stored list is removed and written again whole, so the cache holds the list as
            // it is after the change.
            Spark.cacheStore.remove(HistoryCache.CHANNEL_KEY);
            Spark.cacheStore.put(HistoryCache.CHANNEL_KEY, HistoryCache.channelBeans, 315360000);

            GroupCache.rebuild();

            ChannelListAdapter channelListAdapter = adapter;
            if (channelListAdapter.channelType == -5 || channelListAdapter.channelType == -20) {
                // The list shows only favorites, so the removed channel leaves it
                channelListAdapter.channels.clear();
                // The list is rebuilt from the history cache instead of removing one row, so it
                // matches the stored favorites exactly.
                adapter.channels.addAll(Spark.historyCache.getChannels());

                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();
                // The new selection is the row before the removed one: removing position 3 selects
                // 2. Removing position 0 selects 0 while channels remain, and gives -1 when the
                // list is empty.
                int pos = position - 1;
                if (position == 0 && !adapter.channels.isEmpty()) {
                    pos = 0;
                }

                if (pos >= 0) {
                    // The row is redrawn before and after pendingPosition and selectedPosition are
                    // set.
                    adapter.notifyItemChanged(pos);
                    adapter.pendingPosition = pos;
                    adapter.selectedPosition = pos;
                    adapter.notifyItemChanged(pos);
                } else {
                    // Pending messages with what 3 are cleared first, so only this one, with arg1
                    // -5, stays queued; it is sent at once.
                    PlaybackController.handler.removeMessages(3);
                    Message delayedMsg = Message.obtain(
                            PlaybackController.handler,
                            3,
                            -5,
                            0
                    );

                    PlaybackController.handler.sendMessage(delayedMsg);

                    Handler handler = Spark.handler;

                    handler.sendEmptyMessage(108);
                    // Focus moves to the group list because the channel list has no rows left.
                    PlaybackController.focusState = FocusState.GROUP_LIST;
                }
            } else {
                // Lists that are not favorites-only keep their rows; only the highlight moves to
                // the long-pressed view.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.pendingPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        } else {
            ToastUtils.makeText(adapter.context, 0, channel.getName().getInit() + " " + adapter.context.getString(R.string.favorited)).show();

            HistoryCache historyCache = Spark.historyCache;
            ChannelBean channelBean = channel;
            historyCache.getClass();
            // offer adds the channel at the tail of the queue.
            HistoryCache.channelBeans.offer(channelBean);

            CacheStore cacheStore = Spark.cacheStore;
            String channelKey = HistoryCache.CHANNEL_KEY;
            cacheStore.remove(channelKey);
            Spark.cacheStore.put(channelKey, HistoryCache.channelBeans, 315360000);
            GroupCache.rebuild();

            ChannelListAdapter channelListAdapter = adapter;
            // Only type -5 gets a full refresh on adding; other types just redraw the old and new
            // selected rows.
            if (channelListAdapter.channelType == -5) {
                channelListAdapter.notifyDataSetChanged();
            }
            channelListAdapter.notifyItemChanged(channelListAdapter.selectedPosition);
            adapter.pendingPosition = adapter.recyclerView.getChildLayoutPosition(view);
            adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(view);
            channelListAdapter.notifyItemChanged(channelListAdapter.selectedPosition);
        }
        // This runs after every branch except the level check, including the branch that set
        // GROUP_LIST.
        PlaybackController.focusState = FocusState.CHANNEL_LIST;
        return true;
    }
}
