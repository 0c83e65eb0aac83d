/*
 * Keeps three bounded queues in static fields: recent plays (20), playback history (50) and
 * channels (100). The constructor loads each from Spark.cache or creates an empty one, so the
 * static fields stay null until an instance is built. findHistory tolerates that, but getChannels
 * and updateChannel do not. Lookups and listings walk the queues' array order reversed, last entry
 * first.
 */
package app.api;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;

import app.util.StringDecoder;

public final class HistoryCache {

    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String RECENT_PLAYS_KEY = StringDecoder.decode("", "");
    public static final String HISTORY_KEY = StringDecoder.decode("", "");
    public static final String CHANNEL_KEY = StringDecoder.decode("", "");
    public static LimitQueue<ChannelBean> channelBeans;
    public static LimitQueue<HistoryBean> historyBeans;
    public static HistoryBean findHistory(int chid, String pid) {
        String debug = StringDecoder.decode("", "");
        LimitQueue<HistoryBean> beans = historyBeans;
        if (beans == null) {
            return null;
        }
        // Because the order is reversed, the entry furthest along the queue's array that matches
        // both chid and pid is returned, and its last position is logged.
        for (HistoryBean h : (List<HistoryBean>) toReversedList(beans.toArray())) {
            if (h.chid == chid && h.subId.equals(pid)) {
            debug = StringDecoder.decode("", "") + h.lastPosition;
                    Log.i(LOG_TAG,debug);    
                return h;
            }
        }
        return null;
    }

  /**
   * Arrays.asList wraps the array, so reverse works in place, and the returned list is fixed-size:
   * add or remove throws.
   */
  public static List toReversedList(Object[] objects) {
		List arr = Arrays.asList(objects);
		Collections.reverse(arr);
		return arr;
	}
    public final synchronized List getChannels() {
        return toReversedList(channelBeans.toArray());
    }
   /**
    * Every queued channel with a matching chid is replaced at its index, including duplicates. The
    * whole queue is then re-stored, with the existing comment giving the expiry.
    */
   public final synchronized void updateChannel(ChannelBean bean) {
        int i =0;
        for (ChannelBean cBean:channelBeans) {
            if (cBean.getChid() == bean.getChid())
                channelBeans.set(i, bean);
            i += 1;
        }
        Spark.cache.remove(CHANNEL_KEY);
        // 有效期约十年（秒）
        Spark.cache.put(CHANNEL_KEY, channelBeans, 315360000);
    }
     /**
      * Each queue is restored from its own cache key when present, otherwise created empty with
      * the capacity shown.
      */
     public HistoryCache() {
        Object obj=Spark.cache.get(StringDecoder.decode("", ""));
        if (obj != null) {
            recentPlays = (LimitQueue) obj;
        } else {
            recentPlays = new LimitQueue<>(20);
        }
        obj=Spark.cache.get(StringDecoder.decode("", ""));
        if (obj != null) {
            historyBeans = (LimitQueue<HistoryBean>) obj;
        } else {
            historyBeans = new LimitQueue<HistoryBean>(50);
        }
        obj=Spark.cache.get(StringDecoder.decode("", ""));
        if (obj != null) {
            channelBeans = (LimitQueue<ChannelBean>) obj;
        } else {
            channelBeans = new LimitQueue<ChannelBean>(100);
        }
    }
    /**
     * Filled by the constructor, null before any instance exists.
     */
    public static LimitQueue recentPlays;
}
