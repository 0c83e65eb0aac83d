/*
 * Sends an update-check POST carrying package, title, channel, version and OS details to the
 * update URL. The response goes to UpdateCallback type 0, which fills the static updateInfo and
 * signals the result through Spark.handler.
 */
package app.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.UpdateInfo;

import app.playback.listeners.DeviceInfo;
import app.playback.listeners.PlayerConfig;
import app.util.StringDecoder;

public final class UpdateChecker {

    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static UpdateInfo updateInfo;

   public final void checkUpdate(String channel) {
        // An empty URL returns at once without any message, so listeners waiting for 60 or 61 hear
        // nothing.
        String path = AuthClient.getUrl(ApiUrls.update);
        if (path.isEmpty()) {
            return;
        }
        try {
            // CacheMode.NO_CACHE forces a network call every time, tag(this) lets the request be
            // cancelled by this checker, and each empty boolean array passes no replace flag to
            // params.
            OkGo.<String>post(path).removeHeader(StringDecoder.decode("", "")).headers(StringDecoder.decode("", ""), DeviceInfo.userAgent).tag(this).cacheMode(CacheMode.NO_CACHE).params(StringDecoder.decode("", ""), DeviceInfo.packageName, new boolean[0]).params(StringDecoder.decode("", ""), PlayerConfig.defaultTitle, new boolean[0]).params(StringDecoder.decode("", ""), channel, new boolean[0]).params(StringDecoder.decode("", ""), DeviceInfo.versionCode, new boolean[0]).params(StringDecoder.decode("", ""), DeviceInfo.versionName, new boolean[0]).params(StringDecoder.decode("", ""), DeviceInfo.sdkVersion, new boolean[0]).params(StringDecoder.decode("", ""), DeviceInfo.osVersion, new boolean[0]).execute(new UpdateCallback(0));
        } catch (Exception e) {
        // Failures while building or enqueuing the request report 61, the same as a failed
        // response.
        Log.i(LOG_TAG, StringDecoder.decode("", ""));
            Spark.handler.sendEmptyMessage(61);
        }
    }
}
