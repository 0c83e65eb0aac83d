/*
 * Reads one channel's program guide from Spark.cache under CACHE_KEY_PREFIX plus the channel id,
 * and expects a HashMap from day-start timestamps to lists of programs. findProgram and
 * getCurrentPrograms both go through getCurrentPrograms' helper getCache and return null when the
 * cache holds nothing. getCurrentPrograms finds the day bucket that holds the shifted current time
 * and returns the program airing now plus the one after it. parseEpgFile streams a JSON file into
 * EpgBeans objects, and getEpgChannelId picks whose guide a channel should use.
 */
package app.api;

import com.alibaba.fastjson.JSONReader;

import app.playback.listeners.ListUtils;
import app.util.StringDecoder;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.utils.AppLogUtils;

public final class EpgCache {

    public static final String EPG_KEY = StringDecoder.decode("", "");
    public static final String CACHE_KEY_PREFIX = StringDecoder.decode("", "");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    /**
     * Instance alias of the shared static formatter, read by EpgCacheWorker for its log line.
     */
    public SimpleDateFormat dateFormat = DATE_FORMAT;

    /**
     * The cast assumes the stored value is a HashMap, so any other type stored under this key
     * throws ClassCastException here.
     */
    public static HashMap getCache(int chid) {
        Object cache = Spark.cache.get(new StringBuilder().append(CACHE_KEY_PREFIX).append(chid).toString());
        if (cache == null) {
            return null;
        }
        return (HashMap) cache;
    }

    /**
     * Scans every day list in HashMap order and returns the first program whose id equals pid. If
     * an id repeats across days, which copy wins is not defined.
     */
    public static EpgBean findProgram(int chid, String pid) {
        Object cache = getCache(chid);
        if (cache == null) {
            return null;
        }
        Iterator iter= ((HashMap) cache).entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry= (Map.Entry) iter.next();
            Iterator iter2 = ((List) entry.getValue()).iterator();
            while (iter2.hasNext()) {
                EpgBean bean= (EpgBean) iter2.next();
                if (bean.getId().equals(pid)) {
                    return bean;
                }
            }
        }
        return null;
    }

       /**
        * Returns at most two programs, the one airing now and the next one, or null when no day or
        * program matches; it never returns an empty list.
        */
       public static ArrayList getCurrentPrograms(int chid) {
        HashMap<Long, List<EpgBean>> cache = getCache(chid);
        if (cache == null) {
            return null;
        }
        // The current time is shifted by AppLogUtils.GMT_OFFSET, and every comparison below uses
        // this shifted value.
        long now = new Date().getTime() + AppLogUtils.GMT_OFFSET;
        // 在按天排序的键中查找包含 now 的时间段。
        long hitKey = 0, nextKey = 0, previousKey = 0;//可能需要查找上一条目;
        int i = 0; 
        ArrayList<Long> timeNodes = new ArrayList<Long>(cache.keySet());
        Collections.sort(timeNodes);
        // The first key greater than now marks the next day, and the key before it is the hit day.
        // If even the first key is in the future, i=0 is skipped and i=1 still sets hitKey to
        // keys[0], whose programs then cannot match now.
        for (; i < timeNodes.size(); i++) if (timeNodes.get(i) > now) {
            // 在 nodes[i-1] 和 nodes[i] 之间
            if ((i-1) >= 0) {
                hitKey = timeNodes.get(i-1);
                nextKey = timeNodes.get(i);
                if ((i-2) >= 0) previousKey = timeNodes.get(i-2);
                break;
            }
        }
        // Fallback when no key lies after now: the last day is used if now is within 86400000 ms
        // (one day) of its start. For example, with keys [D, D+86400000] and now at D+90000000,
        // hitKey becomes D+86400000, previousKey becomes D, and nextKey stays 0.
        if ((hitKey == 0) && (timeNodes.size() >= 1)) {
            long lastKey = (Long) ListUtils.getFromEnd(1, timeNodes);
            if (lastKey + 86400000L > now) {
                if (timeNodes.size() >= 2) previousKey = (Long) ListUtils.getFromEnd(2, timeNodes);
                hitKey = lastKey;
            }
        }
        ArrayList<EpgBean> hitNodes = new ArrayList<EpgBean>();

        // A hitKey still at 0 means no day was found, and the lookup normally yields null.
        List<EpgBean> beans = cache.get(hitKey);
        if (beans == null) {
            return null;
        }
        for (i = 0; i < beans.size(); i++) {
            // Both bounds are inclusive. The follow-up program is the next entry in the same list,
            // or the first entry of the next day's list when the match is the last of its day, so
            // each list must be in start-time order.
            if (beans.get(i).getTime() <= now && now <= beans.get(i).getEndTime()) {
                hitNodes.add(beans.get(i));
                if (i+1 < beans.size()) hitNodes.add(beans.get(i+1));
                else if (cache.get(nextKey) != null && !cache.get(nextKey).isEmpty())
                    hitNodes.add(cache.get(nextKey).get(0));
                return hitNodes;
            }
        }
        // A program that started the day before and runs past midnight lives in the previous
        // bucket. If it is that list's last entry, the next program is taken from the start of the
        // hit day.
        List<EpgBean> previousBeans = cache.get(previousKey);
        if (previousBeans != null) {
            for (i = 0; i < previousBeans.size(); i++) {
                if (previousBeans.get(i).getTime() <= now && now <= previousBeans.get(i).getEndTime()) {
                    hitNodes.add(previousBeans.get(i));
                    if (i+1 < previousBeans.size()) hitNodes.add(previousBeans.get(i+1));
                    else if (!beans.isEmpty()) hitNodes.add(beans.get(0));
                    return hitNodes;
                }
            }
        }
        return null;
    }
         public static int getEpgChannelId(ChannelBean channel) {
            // A positive epgSameAs means the channel borrows another channel's guide; zero or less
            // falls back to its own chid.
            return channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
        }
    /**
     * Expects a top-level JSON array of objects. In each object one field holds an array of
     * program objects, one a playback flag and one an integer id, and every other field is read
     * and discarded so the reader stays in step.
     */
    public static ArrayList parseEpgFile(File file) {
        try (Reader fileReader = new FileReader(file)) {
            JSONReader reader = new JSONReader(fileReader);
            reader.startArray();
            ArrayList newEpgs = new ArrayList();
            while (reader.hasNext()) {
                reader.startObject();
                EpgBeans epgBean = new EpgBeans();
                while (reader.hasNext()) {
                    String fieldName = reader.readString();
                    ArrayList epgs;
                    if (fieldName.equals(StringDecoder.decode("", ""))) {
                        reader.startArray();
                        epgs = new ArrayList();
                        while (reader.hasNext()) {
                            reader.startObject();
                            EpgBean epgItem = new EpgBean();
                            while (reader.hasNext()) {
                                String epgFieldName = reader.readString();
                                Object epgFieldValue = reader.readObject();
                                // A JSON null becomes an empty string, so a time field holding
                                // null makes DATE_FORMAT.parse throw and aborts the whole file.
                                String value = epgFieldValue != null ? epgFieldValue.toString() : "";
                                if (epgFieldName.equals(StringDecoder.decode("", ""))) {
                                    epgItem.setEndTime(DATE_FORMAT.parse(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).getTime());
                                }
                                if (epgFieldName.equals(StringDecoder.decode("", ""))) {
                                    epgItem.setId(value);
                                }
                                if (epgFieldName.equals(StringDecoder.decode("", ""))) {
                                    epgItem.setName(value);
                                }
                                // This else binds only to the playback-url test, so the start-time
                                // test runs only when that test fails. The three earlier ifs are
                                // checked independently.
                                if (epgFieldName.equals(StringDecoder.decode("", ""))) {
                                    epgItem.setPlaybackUrl(value);
                                } else if (epgFieldName.equals(StringDecoder.decode("", ""))) {
                                    epgItem.setTime(DATE_FORMAT.parse(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).getTime());
                                }
                            }
                            reader.endObject();
                            epgs.add(epgItem);
                        }
                        reader.endArray();
                        epgBean.setEpg(epgs);
                    } else if (fieldName.equals(StringDecoder.decode("", ""))) {
                        // A null value here makes toString throw NullPointerException, which ends
                        // the parse like any other failure.
                        epgBean.setHasPlayBack(Boolean.parseBoolean(reader.readObject().toString()));
                    } else if (fieldName.equals(StringDecoder.decode("", ""))) {
                        epgBean.setId(Integer.parseInt(reader.readObject().toString()));
                    } else {
                        reader.readObject();
                    }
                }
                newEpgs.add(epgBean);
                reader.endObject();
            }
            reader.endArray();
            reader.close();
            fileReader.close();
            return newEpgs;
        } catch (Throwable e) {
            // Any failure, including checked IOException or ParseException, reaches the caller
            // unchanged and undeclared, and no partial list is returned.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets the caller write throw sneakyThrow(e), so the compiler sees the
        // catch block end without a return. The cast to T is erased, so the original object is
        // thrown unchanged.
        throw (T) thrown;
    }
}
