/*
 * Builds the channel group tables that the UI reads, from the server's group models and the play
 * history. rebuild snapshots recent channel IDs from the history cache. It then replaces
 * groupsById, groupLevel1ById and groupIdByName with fresh maps holding fixed entries: search
 * (-20), Popular (-10) and Favorites (-5), the last two under the level-1 Recommend group (0).
 * Each server model is then added unless PlaybackController.hideGroups is set. findTagById
 * searches the same models for a tag.
 */
package app.api;

import android.util.SparseArray;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.live.PlaybackController;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.LimitQueue;

import strings.StringCipher;

/**
 * 频道分组缓存
 */
public final class GroupCache
{
    /**
     * 最近播放的频道ID
     */
    public static volatile HashSet channelIds;
    /**
     * 一级分组,按ID索引
     */
    public static volatile SparseArray groupLevel1ById;
    /**
     * 分组,按ID索引
     */
    public static volatile SparseArray groupsById;
    /**
     * 组模型
     */
    public static volatile List groupModels;
    /**
     * 分组名到ID
     */
    public static HashMap groupIdByName;
    public final static String tag;

    static {
        tag = StringCipher.decode("", "");
        StringCipher.decode("", "");
        new SimpleDateFormat(StringCipher.decode("", ""), Locale.getDefault());
    }

    /**
     * 数据准备,判断相关最近播放频道数据
     */
    public static void rebuild() {
        // Before any models are loaded, rebuild does nothing and the previous tables stay in
        // place.
        if (groupModels == null) {
            return;
        }
        long time = new Date().getTime();
        Log.i(tag, StringCipher.decode("", "") + time);
        // Starts empty, so with no history cache the recent set stays empty rather than keeping
        // old IDs.
        channelIds = new HashSet();
        HistoryCache history = Spark.historyCache;
        if (history != null) {
            HashSet ids;
            // Holds the history cache's lock while copying, so the set is not read halfway through
            // a change. IDs are stored as strings.
            synchronized (history) {
                ids = new HashSet();
                for (ChannelBean bean : HistoryCache.channelBeans) {
                    ids.add(String.valueOf(bean.getChid()));
                }
            }
            channelIds = ids;
        }
        Log.i(tag, StringCipher.decode("", "") + channelIds.toString());
        // The search group is rebuilt with a fresh address, but it keeps the channel list from the
        // previous table so loaded search results survive a rebuild.
        Group search = new Group(), loaded = groupsById == null ? null : (Group) groupsById.get(-20);
        search.id = -20; // what the VoD search looks through, as the server serves it for search
        search.url = AuthClient.getUrl(ApiUrls.vodSearch);
        search.channnels = loaded == null ? new ArrayList() : loaded.channnels;
        groupsById = new SparseArray();
        groupsById.put(-20, search);
        GroupCache.groupIdByName = new HashMap();
        groupLevel1ById = new SparseArray();
        // Level-1 group 0 gathers the fixed Popular and Favorites groups by their IDs.
        GroupL1 recommend = new GroupL1();
        recommend.id = 0;
        recommend.name = SpkApplication.instance.getApplicationContext().getString(R.string.Recommend);
        recommend.groups = new HashSet();
        groupLevel1ById.put(recommend.id, recommend);
        GroupCache.groupIdByName.put(recommend.name, recommend.id);
        Group usageTime = new Group();
        usageTime.name = SpkApplication.instance.getApplicationContext().getString(R.string.Popular);
        usageTime.id = -10;
        usageTime.channnels = new ArrayList();
        groupsById.put(-10, usageTime);
        recommend.groups.add(usageTime.id);
        Group favoritesC = new Group();
        favoritesC.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites);
        favoritesC.id = -5;
        favoritesC.channnels = new ArrayList();
        groupsById.put(-5, favoritesC);
        recommend.groups.add(favoritesC.id);
        Log.i(tag, StringCipher.decode("", "") + PlaybackController.hideGroups);
        new HashMap();
        Iterator iterator = GroupCache.groupModels.iterator();
        while (iterator.hasNext()) {
            GroupBeanModel groupBeanModel = (GroupBeanModel) iterator.next();
            // With hideGroups set, no server group is added and only the fixed groups remain.
            if (!PlaybackController.hideGroups) {
                Group group = new Group();
                group.id = groupBeanModel.group_id;
                group.name = groupBeanModel.group_name;
                group.restrictedAccess = groupBeanModel.restrictedAccess;
                group.channnels = new ArrayList();
                // The address is the VoD address plus a decoded separator and the group ID. For ID
                // 7 it ends with the separator followed by 7.
                group.url = AuthClient.getUrl(ApiUrls.vod) + StringCipher.decode("", "") + group.id;
                groupsById.put(group.id, group);
                GroupL1 groupL1 = new GroupL1();
                groupL1.name = groupBeanModel.group_name;
                groupL1.id = groupBeanModel.group_id;
                groupL1.groups = new HashSet();
                groupL1.groups.add(groupBeanModel.group_id);
                GroupCache.groupLevel1ById.put(groupL1.id, groupL1);
                // Names map to IDs. When two groups share a name, the later model in the list
                // wins.
                GroupCache.groupIdByName.put(groupL1.name, groupL1.id);
            }
        }
    }

    /**
     * Linear scan in model order that returns the first tag with the given ID. It returns null
     * when no models are loaded or nothing matches.
     */
    public static ChannelBean.TagsBean findTagById(int id) {
        if (GroupCache.groupModels == null) {
            return null;
        }
        Iterator items = GroupCache.groupModels.iterator();
        while (items.hasNext()) {
            GroupBeanModel groupBeanModel = (GroupBeanModel) items.next();
            for (ChannelBean.TagsBean tagsBean : groupBeanModel.items) {
                if (tagsBean.getId() == id) {
                    return tagsBean;
                }
            }
        }
        return null;
    }

}
