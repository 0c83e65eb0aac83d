/*
 * On confirm, sets Spark.restrictedUnlocked, which lets restricted groups through the checks that
 * read it. It then redraws the live group list with the unlocked state and plays the held channel
 * live from source 0 with CHANNEL focus. The which argument is not read, so any button wired to
 * this listener unlocks.
 */
package app.live;

import android.content.DialogInterface;

import app.playback.PlayerManager;
import app.playback.listeners.FocusState;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** The unlock dialog was confirmed: restricted channels open, and the asked one plays. */
public final class UnlockListener implements DialogInterface.OnClickListener {
    public final LiveFragment fragment;
    public final ChannelBean channel;

    public UnlockListener(LiveFragment fragment, ChannelBean channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Spark.restrictedUnlocked = true;
        fragment.groupAdapter.notifyDataSetChanged();
        PlayerManager.getInstance().play(channel, Boolean.TRUE, 0, FocusState.CHANNEL.name());
    }
}
