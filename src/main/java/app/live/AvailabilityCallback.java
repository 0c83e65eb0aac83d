/*
 * Handles the server's answer on whether a VoD item can be played. On success, the boolean read
 * from the JSON body is stored in the controller's availability cache under key and in its state.
 * On error, the state is set to unavailable and nothing is cached. Both paths write a log line.
 */
package app.live;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;

import strings.Localizer;

/** The server's answer whether a VoD item can be played; kept per channel in the screen's availability cache. */
public final class AvailabilityCallback extends StringCallback {
    public final PlaybackController controller;
    public final String key;
    public final ChannelBean channel;
    public final int position;

    public AvailabilityCallback(PlaybackController controller, String key, ChannelBean channel, int position) {
        this.controller = controller;
        this.key = key;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        // fastjson's getBooleanValue yields false when the field is missing, so an answer without
        // it counts as unavailable.
        boolean available = JSON.parseObject(response.body()).getBooleanValue(Localizer.get("", ""));
        // Cached per key, so the answer can be found again without a new request.
        controller.availabilityCache.put(key, available);
        controller.state.available = available;
        boolean debug = AppLogUtils.debug;
        Log.i(PlaybackController.TAG, Localizer.get("", "") + channel.getChid() + available);
    }

    @Override
    public final void onError(Response<String> response) {
        // Failures are not cached, so a later check can ask the server again.
        controller.state.available = false;
        boolean debug = AppLogUtils.debug;
        Log.i(PlaybackController.TAG, Localizer.get("", "") + response.message());
    }
}
