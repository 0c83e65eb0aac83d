package app.common;

import app.api.MessageCallback;
import app.playback.listeners.ClickAction;
import app.playback.listeners.SparkEventHandler;

/** Delayed UI steps, by kind: 14 refocus after a full-screen switch, 15 scroll to the checked source, 18 close the message popup. */
public final class ScrollTask implements Runnable {
    public final int kind;
    public final Object owner;

    public ScrollTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                ((ClickAction) owner).spark.restoreFocus(true);
                break;
            case 15: {
                SparkEventHandler handler = (SparkEventHandler) owner;
                // the first source where none of the season plays (-1)
                handler.spark.optionList.smoothScrollToPosition(Math.max(0, handler.spark.sourceAdapter.checkedPosition));
                break;
            }
            case 18: {
                MessageCallback callback = (MessageCallback) owner;
                callback.popup.popupWindow.dismiss();
                callback.popup.popupWindow = null;
                break;
            }
        }
    }
}
