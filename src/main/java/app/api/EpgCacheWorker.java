/*
 * Runs on a background thread to parse the guide file once and rebuild the cached guide for each
 * channel. Each channel's programs are sorted and split into per-day lists keyed by
 * AppLogUtils.getDayStart. The resulting map replaces that channel's cache entry. Message 301 goes
 * to Spark.handler once every channel has been stored.
 */
package app.api;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.utils.AppLogUtils;

import app.playback.listeners.PlayerConfig;
import app.util.StringDecoder;

public final class EpgCacheWorker extends Thread {

    public final EpgCache cache;
    public final File epgFile;

    public EpgCacheWorker(EpgCache cache, File epgFile) {
        this.cache = cache;
        this.epgFile = epgFile;
    }

    @Override
    public final void run() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + totalMemory + StringDecoder.decode("", "") + ((int) totalMemory));
        // Start of the day after the current shifted time, used only in the log line that follows.
        long midBig = AppLogUtils.getDayStart(new Date().getTime() + AppLogUtils.GMT_OFFSET + 86400000L);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.cache.dateFormat.format(Long.valueOf(midBig)));
        try {
            long startTime = new Date().getTime();
            ArrayList epgList = EpgCache.parseEpgFile(this.epgFile);
            // 按天分组节目单，以当天零点为键写入缓存
            for (int i = 0; i < epgList.size(); i++) {
                HashMap dayMap = new HashMap();
                List dayPrograms = new ArrayList();
                List<EpgBean> epg = ((EpgBeans) epgList.get(i)).getEpg();
                // Grouping starts a new bucket only when the day changes between neighbouring
                // items, so unsorted input would split one day into several lists, and each later
                // put would overwrite the earlier one.
                Collections.sort(epg, new EpgBeanComparator());
                long date = 0;
                for (int j = 0; j < epg.size(); j++) {
                    EpgBean bean = epg.get(j);
                    long dayStart = AppLogUtils.getDayStart(bean.getTime());
                    // For example, with days A, A, B: A opens the first list, the second A joins
                    // it, and B stores list A and opens list B. The last list is stored after the
                    // loop.
                    if (date != dayStart) {
                        if (date != 0) {
                            dayMap.put(Long.valueOf(date), dayPrograms);
                            dayPrograms = new ArrayList();
                        }
                        dayPrograms.add(bean);
                        date = dayStart;
                    } else {
                        dayPrograms.add(bean);
                    }
                }
                if (dayPrograms.size() > 0) {
                    dayMap.put(Long.valueOf(date), dayPrograms);
                }
                // A channel with no programs leaves any existing cache entry untouched. Otherwise
                // the entry is replaced with an expiry of PlayerConfig.cacheExpiryMs converted to
                // seconds.
                if (dayMap.size() > 0) {
                    Spark.cache.remove(StringDecoder.decode("", "") + ((EpgBeans) epgList.get(i)).getId());
                    Spark.cache.put(StringDecoder.decode("", "") + ((EpgBeans) epgList.get(i)).getId(), dayMap, PlayerConfig.cacheExpiryMs / 1000);
                }
            }
            Spark.handler.sendEmptyMessage(301);
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (new Date().getTime() - startTime));
        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.printStackTrace();
        } catch (Throwable th) {
            // Errors that are not Exceptions propagate and end the thread.
            throw th;
        }
    }

}
