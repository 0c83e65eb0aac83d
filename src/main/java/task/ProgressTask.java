/*
 * Runnables that ProgressController posts on its callback handler and that repost themselves. Kind
 * 0 polls the player every retryDelay seconds and counts checks in which the position has not
 * moved while playback is wanted. Any other kind refreshes the progress once a second for as long
 * as the controller is active.
 */
package task;

import app.playback.listeners.ProgressController;

/** ProgressController's tasks: 0 watches for a stalled stream (then message 99), 1 moves the seek bar. */
public final class ProgressTask implements Runnable {
    public final ProgressController controller;
    public final int kind;

    public ProgressTask(ProgressController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ProgressController c = controller;
        switch (kind) {
            case 0: {
                long position = c.spark.player.getCurrentPosition();
                // A paused player, one with playWhenReady false, counts as healthy and resets the
                // count. With retryLimit 3, three unchanged checks in a row send message 99 and
                // start the count again.
                if (position != c.lastPosition || !c.spark.player.getPlayWhenReady()) {
                    c.lastPosition = position;
                    c.retryCount = 0;
                } else if (++c.retryCount >= c.retryLimit) {
                    c.retryCount = 0;
                    c.callback.sendEmptyMessage(99);
                }
                c.callback.postDelayed(this, c.retryDelay * 1000L);
                break;
            }
            default:
                c.lastUpdateTime = System.currentTimeMillis();
                c.updateProgress(c.spark.player.getCurrentPosition());
                if (c.isActive()) {
                    c.callback.postDelayed(this, 1000L);
                }
                break;
        }
    }
}
