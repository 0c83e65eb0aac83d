/*
 * Runs off the main thread: for kind 1 it parses the JSON channel list into ChannelGroups, builds
 * the groups and posts message 20 to Spark's handler, or 21 if any step throws.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;

/** A worker thread, by kind: 1 parses the channel list and builds the channel groups. */
public final class ChannelListParser extends Thread {
    public final int kind;
    public final String body;

    public ChannelListParser(int kind, String body) {
        this.kind = kind;
        this.body = body;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (kind) {
            case 1:
                try {
                    ChannelGroups.channels = JSON.parseArray(body, ChannelBean.class);
                    ChannelGroups.buildGroups();
                    // Sent only after the groups are built, so the handler reads complete state.
                    Spark.handler.sendEmptyMessage(20);
                } catch (Exception e) {
                    boolean debug = AppLogUtils.debug;
                    Log.i(ChannelGroups.logTag, e.toString());
                    Spark.handler.sendEmptyMessage(21);
                }
                break;
        }
    }
}
