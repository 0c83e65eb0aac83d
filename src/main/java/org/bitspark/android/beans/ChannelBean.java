/*
 * Holds one channel's data: its ids, name, logo images, tags and sources. Every nested class is
 * Serializable too, so the whole object and its lists can go through Java serialization.
 * getSeasonSources picks the sources of one season out of the flat list.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Serializable {
    public int chid;
    public int sid;
    public int level;
    public int epgSameAs;
    public boolean hasPlayBack;
    public String search;
    public NameBean name;
    public LogoBean logo;
    public List<TagsBean> tags;
    public List<SourcesBean> sources;

    public int getChid() { return chid; }
    public int getSid() { return sid; }
    public int getLevel() { return level; }
    public int getEpgSameAs() { return epgSameAs; }
    public boolean isHasPlayBack() { return hasPlayBack; }
    public String getSearch() { return search; }
    public NameBean getName() { return name; }
    public LogoBean getLogo() { return logo; }
    public List<TagsBean> getTags() { return tags; }
    public List<SourcesBean> getSources() { return sources; }

    /**
     * Builds a new list of the sources whose season equals the argument, keeping their order. For
     * example, sources with seasons 1, 2, 1 and season 1 give the first and third. No match gives
     * an empty list, and a null sources list throws NullPointerException.
     */
    public List<SourcesBean> getSeasonSources(int season) {
        ArrayList<SourcesBean> list = new ArrayList<>();
        for (SourcesBean source : sources) {
            if (source.season == season) list.add(source);
        }
        return list;
    }

    public static class NameBean implements Serializable {
        public String init;
        public String getInit() { return init; }
    }

    public static class TagsBean implements Serializable {
        public int id;
        public int type;
        public boolean restrictedAccess;
        public NameBean name;
        public int getId() { return id; }
        public int getType() { return type; }
        public boolean isRestrictedAccess() { return restrictedAccess; }
        public NameBean getName() { return name; }
    }

    /**
     * One entry of sources; getSeasonSources reads its season field directly, because the class
     * has no getter for it.
     */
    public static class SourcesBean implements Serializable {
        public int id;
        public int season;
        public String address;
        public String subTitle;
        public int getId() { return id; }
        public String getAddress() { return address; }
        public String getSubTitle() { return subTitle; }
    }

    public static class LogoBean implements Serializable {
        public ImageBean image;
        public ImageBean getImage() { return image; }

        public static class ImageBean implements Serializable {
            public String big;
            public String small;
            public String getBig() { return big; }
            public String getSmall() { return small; }
        }
    }
}
