/*
 * Turns the static channel list into lookup maps and display groups. buildGroups reads the saved
 * favourite ids and resets channelsById, groupsById and channelsBySid. If channels holds entries,
 * it seeds built-in groups under keys -5, -4 (only when casting is enabled) and -3, then walks
 * every channel once, filing it under each of its tags, the favourites group and the built-in
 * groups. All state lives in public volatile static fields, so callers set channels first and read
 * the maps after buildGroups returns.
 */
package app.api;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import app.playback.listeners.PlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;
import strings.Localizer;

public final class ChannelGroups {
    public static final String logTag = Localizer.text("","");
    /**
     * Input list of ChannelBean entries; if it is null or empty when buildGroups runs, every map
     * is left empty.
     */
    public static volatile List channels;
    /**
     * Keyed by chid and rebuilt on each call; a repeated chid overwrites the earlier entry.
     */
    public static volatile HashMap channelsById;
    /**
     * Group per tag id plus the negative built-in keys; members sit in each Group's channnels
     * list.
     */
    public static volatile HashMap groupsById;

    /**
     * Only channels with a positive sid are entered here.
     */
    public static volatile HashMap channelsBySid;
    public static volatile HashSet favoriteIds;
    public static void buildGroups() {
        String favoritesKey = Localizer.text("","");
        HashSet<String> defaultIds = new HashSet<>();
        boolean debug = AppLogUtils.debug;
        // The set from getStringSet must not be modified, so it is copied; with nothing saved, the
        // empty default yields no favourites.
        favoriteIds = new HashSet(SpkApplication.instance.getApplicationContext()
                .getSharedPreferences(Localizer.text("",""), Context.MODE_PRIVATE)
                .getStringSet(favoritesKey, defaultIds));
        Log.i(logTag, Localizer.text("","")+favoriteIds.toString());
        channelsById = new HashMap();
        groupsById = new HashMap();
        channelsBySid  = new HashMap();
        // The maps are reset before this check, so a null or empty list still leaves them non-null
        // but empty.
        if (channels==null || channels.size()==0) {
            Log.i(logTag, Localizer.text("",""));
            return;
        }
        Group favorite = new Group();
        favorite.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites_live);
        favorite.type = -5;
        favorite.channnels = new ArrayList<ChannelBean>();
        groupsById.put(-5, favorite);


        // The -4 group exists only when casting is enabled, and the add at the loop's end checks
        // the same flag, so it never looks up a missing group.
        if (PlayerConfig.castEnabled){
            Group abc_playback = new Group();
            abc_playback.name = SpkApplication.instance.getApplicationContext().getString(R.string.Playback);
            abc_playback.type = -4;
            abc_playback.channnels = new ArrayList<ChannelBean>();
            groupsById.put(-4, abc_playback);
        }
        Group abc_menu = new Group();
        abc_menu.name = SpkApplication.instance.getApplicationContext().getString(R.string.All_A_Z);
        abc_menu.type = -3;
        abc_menu.channnels = new ArrayList<ChannelBean>();
        groupsById.put(-3, abc_menu);

        Group tmp;
        List<ChannelBean.TagsBean> tags_bean;
        for (ChannelBean bean : (List<ChannelBean>) channels){
            tags_bean = bean.getTags();
            channelsById.put(bean.getChid(), bean);

            // Add to sid-based map
            if (bean.getSid() > 0) {
                channelsBySid.put(bean.getSid(), bean);
            }

            for(ChannelBean.TagsBean tag_bean : tags_bean){




                // A tag id seen before reuses its Group. A skip via continue also bypasses the
                // favourites check further down for this tag.
                if (groupsById.get(tag_bean.getId())!=null) {

                    if (!((Group)groupsById.get(tag_bean.getId())).restrictedAccess
                            && bean.getLevel()==18 )
                        continue;

                    if (PlayerConfig.pipEnabled && tag_bean.getType()==104)
                        continue;


                    ((Group)groupsById.get(tag_bean.getId())).channnels.add(bean);

                }else {


                    tmp = new Group();
                    tmp.name = tag_bean.getName().getInit();
                    tmp.restrictedAccess = tag_bean.isRestrictedAccess();

                    // The skip comes before groupsById.put, so this Group is dropped and the tag
                    // id stays unregistered; the next channel with that tag builds it again.
                    if (!tmp.restrictedAccess
                            && bean.getLevel()==18 )
                        continue;

                    if (PlayerConfig.pipEnabled && tag_bean.getType()==104)
                        continue;

                    tmp.type = tag_bean.getType();
                    // This local list shadows the static channels field inside the block.
                    ArrayList<ChannelBean> channels = new ArrayList<ChannelBean>();
                    tmp.channnels = channels;
                    channels.add(bean);
                    groupsById.put(tag_bean.getId(), tmp);

                }

                // Favourites match on the chid as a string, and indexOf keeps one entry per
                // channel: chid 7 with tags 10 and 11 and "7" saved lands in groups 10 and 11 and
                // once in -5.
                if (favoriteIds.contains(bean.getChid()+""))
                    if (((Group)groupsById.get(-5)).channnels.indexOf(bean)<0)
                        ((Group)groupsById.get(-5)).channnels.add(bean);//add to favorite
            }

            // Only levels below 18 reach the -3 group, and the -4 group as well when the channel
            // has playback and casting is enabled.
            if (bean.getLevel()<18) {

                ((Group) groupsById.get(-3)).channnels.add(bean);

                if (bean.isHasPlayBack() && PlayerConfig.castEnabled) {
                    ((Group) groupsById.get(-4)).channnels.add(bean);
                }

            }
        }
        // An empty favourites group is removed only when fullscreenAllowed is false; otherwise it
        // stays with no members.
        if (!PlayerConfig.fullscreenAllowed) {
            //remove empty favorites group
            if (groupsById.get(-5) != null
                    && ((Group) groupsById.get(-5)).channnels != null
                    && ((Group) groupsById.get(-5)).channnels.size() == 0)
                groupsById.remove(-5);
        }


        Log.i(logTag, Localizer.text("","")+groupsById.size());
    }
}
