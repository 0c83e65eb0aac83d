/*
 * Acts on an option picked in the live settings dialog, then dismisses the dialog whatever the
 * kind. Kind 0 replays the playing channel from the picked Source's index. Any other kind picks a
 * subtitle track from viewModel.liveSubtitles.
 */
package ui.livesetting;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import app.playback.PlayerManager;

/** What a pick in the dialog plays: 0 a source of the playing channel, 1 a subtitle track; then the dialog closes. */
public final class SourceCallback implements Function1 {
    public final int kind;
    public final SparkSettingsController controller;

    public SourceCallback(int kind, SparkSettingsController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ChannelBean channel = PlayerManager.getInstance().playingChannel;
                // With no channel playing, nothing is replayed, but the dialog still closes below.
                if (channel != null) {
                    PlayerManager.getInstance().play(channel, Boolean.TRUE, ((Source) obj).getIndex(), "");
                }
                break;
            }
            default: {
                Spark spark = this.controller.activity;
                ArrayList list = spark.viewModel.liveSubtitles;
                // An item that is not in the list gives -1. That leaves no entry selected, and -1
                // is still stored in subtitleIndex and passed to selectTrack.
                int index = list.indexOf((SubtitleMenu) obj);
                for (int j = 0; j < list.size(); j++) {
                    ((SubtitleMenu) list.get(j)).setSelected(j == index);
                }
                spark.viewModel.subtitleIndex = index;
                spark.disableSubtitles();
                spark.selectTrack(index, list);
                break;
            }
        }
        this.controller.getDialogHolder().dismissDialog();
        return Unit.INSTANCE;
    }
}
