package app.live;

import android.view.View;

import app.playback.listeners.FocusState;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.api.ChannelGroups;
import app.api.EpgCache;
import org.bitspark.android.beans.ChannelBean;

/** The live screen's list callbacks, one case per list: 0 EPG rows, 1 groups, 2 channels, 3 channel selection. */
public final class LiveCallbacks extends LivePresenter implements View.OnFocusChangeListener {
    public final int kind;

    public LiveCallbacks(LiveFragment fragment, int kind) {
        super(fragment);
        this.kind = kind;
    }

    /** Moving on a group selects it: its channels come through message 2 of the screen's handler. */
    public final void onGroupFocusChange(View view, boolean hasFocus) {
        if (!hasFocus || view.getTag() == null) {
            return;
        }
        fragment.setFocusState(FocusState.GROUP);
        fragment.selectedGroupId = (Integer) view.getTag();
        Group group = ChannelGroups.groupsById == null ? null : (Group) ChannelGroups.groupsById.get(fragment.selectedGroupId);
        if (group != null) {
            Spark.groupType = group.type;
        }
        fragment.scheduleSelect();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: // an EPG row: the focused one is the list's selected row, which ENTER clicks
                v.setSelected(hasFocus);
                if (hasFocus) {
                    fragment.setFocusState(FocusState.EPG);
                    fragment.epgList.setSelection(fragment.epgList.getPositionForView(v));
                }
                break;
            case 3: { // a focused channel: the EPG list shows its programmes, unless it shows them already
                int epgId = EpgCache.getEpgChannelId((ChannelBean) v.getTag());
                if (fragment.epgList.getVisibility() != View.VISIBLE || fragment.epgAdapter == null || fragment.epgAdapter.channelId != epgId) {
                    fragment.showEpg(epgId);
                }
                break;
            }
            default:
                break;
        }
    }
}
