package app.live;

import java.util.List;

import ui.ViewUtils;

/** Moves the focus to a position once a list is rebuilt, by kind: 6 the live favourites. */
public final class FocusPositionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object data;

    public FocusPositionRunnable(Object owner, int position, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: { // favourites list rebuilt: focus the channel that took the removed one's place
                LiveFragment fragment = (LiveFragment) owner;
                int last = ((List) data).size() - 1;
                ViewUtils.selectPosition(fragment.channelList, fragment.channelAdapter, Math.min(position, last));
                break;
            }
            default:
                break;
        }
    }
}
