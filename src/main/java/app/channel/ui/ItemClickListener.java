/*
 * Handles a tap on a channel row. It moves the selection highlight, records the channel list as
 * focused, and passes the click to the adapter's itemListener. When a player is set, it then works
 * out whether the channel is available. A result stored in the controller's availabilityCache,
 * keyed by the chid as a string, is used if present. Otherwise an HTTP GET with a token and user
 * agent goes out through OkGo. It is tagged with the controller so earlier requests can be
 * cancelled, and AvailabilityCallback receives the reply.
 */
package app.channel.ui;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;

import app.api.ApiUrls;
import app.api.AuthClient;
import app.live.AvailabilityCallback;
import app.live.PlaybackController;
import app.playback.listeners.DeviceInfo;
import app.playback.listeners.FocusState;
import strings.Localizer;

public final class ItemClickListener implements View.OnClickListener {

    public final ChannelListAdapter adapter;
    public final int position;
    public final ChannelViewHolder holder;
    public final ChannelBean channel;

    public ItemClickListener(ChannelListAdapter channelListAdapter, int pos, ChannelViewHolder holder2, ChannelBean channelBean) {
        adapter = channelListAdapter;
        position = pos;
        holder = holder2;
        channel = channelBean;
    }

    @Override
    public final void onClick(View view) {
        // The old position is kept so both the old and new rows are redrawn.
        int i = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(i);
        adapter.notifyItemChanged(position);
        PlaybackController.focusState = FocusState.CHANNEL_LIST;
        PlaybackController.focusedView = holder.itemView;

        // With no itemListener, no availability check is made.
        if (adapter.itemListener == null) return;
        adapter.itemListener.onItemClick(position, view);

        if (adapter.player == null) return;

        PlaybackController playbackController = (PlaybackController) adapter.player.owner;
        // Set to true before the check, so on a cache miss it is still true when this method
        // returns.
        playbackController.state.available = true;
        ChannelBean channelBean = channel;
        String str = String.valueOf(channelBean.getChid());
        HashMap hashMap = playbackController.availabilityCache;
        String str2 = PlaybackController.TAG;

        // A stored result for this channel is used instead of a new request
        if (hashMap.containsKey(str)) {
            // A null stored value counts as unavailable.
            playbackController.state.available = Boolean.TRUE.equals(hashMap.get(str));
            String message = Localizer.get("", "");
            boolean logEnabled = AppLogUtils.enabled;
            Log.i(str2, message);
        } else {
            String str3 = AuthClient.appendToken(AuthClient.getUrl(ApiUrls.apiHost) + Localizer.get("", "") + channelBean.getChid());
            try {
                // Requests still running under this controller's tag are cancelled, so a quick
                // second tap does not leave two checks running.
                OkGo.getInstance().cancelTag(playbackController);
                ((GetRequest) OkGo.get(str3)
                        .removeHeader(Localizer.get("", ""))
                        .headers(Localizer.get("", ""), DeviceInfo.userAgent)
                        .tag(playbackController)
                        .cacheMode(CacheMode.NO_CACHE))
                        .execute(new AvailabilityCallback(playbackController, str, channelBean, position));
            } catch (Exception e) {
                String message = Localizer.get("", "");
                boolean logEnabled = AppLogUtils.enabled;
                Log.i(str2, message);
            }
        }
    }
}
