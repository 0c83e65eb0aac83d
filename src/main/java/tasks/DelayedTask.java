/*
 * Runs one of two jobs chosen by kind. Kind 14 looks up the channel whose id is the String value
 * and plays it from source 0. Any other kind treats owner as Spark and value as a start time, and
 * sets the EPG bar to the time elapsed since then.
 */
package tasks;

import app.api.ChannelGroups;
import app.live.PlaybackController;
import app.playback.PlayerManager;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;

/** A posted task: 14 plays the channel of the given id, 15 moves the current programme's progress each second. */
public final class DelayedTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public DelayedTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                // Integer.valueOf throws on a non-numeric id, while an id with no channel in the
                // map plays nothing.
                ChannelBean channel = (ChannelBean) ChannelGroups.channelsById.get(Integer.valueOf((String) value));
                if (channel != null) {
                    PlayerManager.getInstance().play(channel, Boolean.TRUE, 0, "");
                }
                break;
            }
            default: {
                Spark spark = (Spark) owner;
                spark.epgProgressBar.setProgress((int) AppLogUtils.elapsedSince((Long) value));
                // Reposts itself with no condition, so it ticks every second until something
                // removes it from mainHandler.
                PlaybackController.mainHandler.postDelayed(this, 1000L);
                break;
            }
        }
    }
}
