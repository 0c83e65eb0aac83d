package app.channel.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.api.GroupCache;
import app.live.PlaybackController;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;
import strings.Localizer;

/** Loads a VoD group's list off the main thread: favourites from the history cache, a group without address from the group cache, else from its address (and kept in the group); in filter mode the list is then filtered. */
public final class ChannelLoadTask extends AsyncTask<String, Void, List> {
    public final ChannelListAdapter adapter;

    public ChannelLoadTask(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final List doInBackground(String... urls) {
        String url = urls[0];
        if (adapter.channelType == -5) {
            return Spark.historyCache.getChannels();
        }
        if (url == null || url.isEmpty()) {
            Group group = (Group) GroupCache.groupsById.get(adapter.channelType);
            return group == null ? new ArrayList() : group.channnels;
        }
        try {
            okhttp3.Response response = OkGo.getInstance().client.newCall(new okhttp3.Request.Builder().url(url).build()).execute();
            List list = JSON.parseArray(response.body().string(), ChannelBean.class);
            Group group = (Group) GroupCache.groupsById.get(adapter.channelType);
            if (group != null) group.channnels = list; // kept, as the search reads group -20's
            return list;
        } catch (Exception e) {
            boolean debug = AppLogUtils.debug;
            Log.i(Localizer.get("", ""), Localizer.get("", "") + e);
            return new ArrayList();
        }
    }

    @Override
    protected final void onPostExecute(List list) {
        adapter.channels.clear();
        if (list != null) adapter.channels.addAll(list);
        adapter.notifyDataSetChanged();
        PlaybackController controller = PlaybackController.instance;
        if (controller != null && controller.filterMode && controller.channelAdapter == adapter) controller.filterLoader.reload();
    }
}
