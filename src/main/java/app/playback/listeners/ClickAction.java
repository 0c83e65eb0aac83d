/*
 * Click listener whose behaviour is fixed by the integer action code given at construction, so one
 * class serves several controls on the Spark playback screen. Each click dispatches on that code
 * to a Spark method. Codes 0 to 6 cover changing the area, toggling fullscreen, opening the menu
 * at the current channel, toggling the live favourite and failover. Any other code only hides the
 * error view, and only when it is shown.
 */
package app.playback.listeners;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.ModeManager;
import app.common.ScrollTask;
import app.live.PlaybackController;
import app.playback.PlayerManager;

/**
 * 点击事件监听器
 *
 */
public final class ClickAction implements View.OnClickListener
{
    public final int   action;
    public final Spark spark;

    public ClickAction(Spark spark, int action)
    {
        this.action = action;

        this.spark = spark;
    }

    @Override
    public void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                SparkMessageHandler handler = Spark.handler;
                this.spark.changeArea();
                break;
            case 1: {
                // Fullscreen is flipped from the static Spark.fullscreen flag. Then a ScrollTask
                // with code 14 and this listener is posted on the playback main handler 500 ms
                // later.
                spark.setFullScreen(!Spark.fullscreen);

                PlaybackController.mainHandler.postDelayed(new ScrollTask(14, this), 500L);
            }
            break;
            case 2: {
                this.spark.setFullScreen(!Spark.fullscreen);

                ModeManager modeManager = ModeManager.INSTANCE;
                // The fullscreen toggle for code 2 also ends the ModeManager singleton's mode, but
                // only when that mode is active.
                if (modeManager.active) {
                    modeManager.exit();
                }
            }
            break;
            case 3: {
                this.spark.showMenu();

                ChannelBean channel = PlayerManager.getInstance().currentChannel;

                // Position stays -1 when the channel adapter is null. The check below also skips
                // scrolling when findCurrentPosition returns a negative value.
                int position = -1;
                if (null != this.spark.channelPanel.channelAdapter) {
                    position = this.spark.channelPanel.channelAdapter.findCurrentPosition();
                }

                if (position >= 0) {
                    this.spark.channelPanel.scrollToChannel(channel, position);
                }
            }
            break;
            case 4:
                this.spark.toggleLiveFavorite();
                break;
            case 5:
                this.spark.failoverNext();
                break;
            case 6:
                this.spark.failoverReplay();
                break;
            default:
                if (spark.errorView.isShown())
                {
                    this.spark.hideErrorView();
                }
                break;
        }
    }
}
