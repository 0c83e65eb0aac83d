package app.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The screens' own handler, by kind: 1 the VoD screen, 3 the live screen; its messages are numbered. */
public final class ScreenHandler extends Handler {
    public final int kind;
    public final Object owner;

    public ScreenHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 1: { // VoD screen
                PlaybackController controller = (PlaybackController) owner;
                if (msg.what == 1) { // reload the shown group
                    controller.loadGroup(controller.groupId, controller.groupUrl);
                } else if (msg.what == 2) { // a level-1 group was selected: show its groups
                    controller.showGroups((java.util.Set) msg.getData().getSerializable(strings.Localizer.get("", "")));
                } else if (msg.what == 3) { // a group was selected: load its list from its address
                    controller.loadGroup(msg.arg1, (String) msg.obj);
                }
                break;
            }
            case 3: { // live screen
                LiveFragment fragment = (LiveFragment) owner;
                if (msg.what == 2) { // a group was selected: show its channels
                    fragment.loadGroupChannels(msg.arg1);
                }
                break;
            }
            default:
                break;
        }
    }
}
