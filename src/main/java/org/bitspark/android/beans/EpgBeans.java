/*
 * Holds a channel's programme guide: its id, a playback flag and a list of EpgBean entries, each
 * with an id, a name, a playback URL and start and end times.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

public class EpgBeans {
    private int id;
    private boolean hasPlayBack;
    /**
     * Stays null until setEpg is called; getEpg returns the list itself, so callers share it and
     * can change it.
     */
    private List<EpgBean> epg;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setHasPlayBack(boolean hasPlayBack) { this.hasPlayBack = hasPlayBack; }
    public List<EpgBean> getEpg() { return epg; }
    public void setEpg(List<EpgBean> epg) { this.epg = epg; }

    /**
     * Only the entry is Serializable, so single entries can be serialized while the outer EpgBeans
     * holder cannot.
     */
    public static class EpgBean implements Serializable {
        private String id;
        private String name;
        private String playbackUrl;
        private long time;
        private long endTime;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPlaybackUrl() { return playbackUrl; }
        public void setPlaybackUrl(String playbackUrl) { this.playbackUrl = playbackUrl; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
        public long getEndTime() { return endTime; }
        public void setEndTime(long endTime) { this.endTime = endTime; }
    }
}
