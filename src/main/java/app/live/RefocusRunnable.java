package app.live;

import ui.ViewUtils;

/** Puts the focus back on the live screen's channel list once it is laid out. */
public final class RefocusRunnable implements Runnable {
    public final LiveFragment fragment;
    public final int kind;

    public RefocusRunnable(LiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // the list was refilled: show the playing channel
                fragment.channelList.scrollToPosition(Math.max(0, fragment.channelAdapter.findCurrentPosition()));
                break;
            case 1: // from the groups
            case 2: // back from the EPG
                ViewUtils.requestFocus(fragment.channelAdapter.selectedView);
                break;
            default: // no row selected yet: the playing one, else the first
                ViewUtils.selectPosition(fragment.channelList, fragment.channelAdapter, Math.max(0, fragment.channelAdapter.findCurrentPosition()));
                break;
        }
    }
}
