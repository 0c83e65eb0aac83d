package app.tasks;

import java.util.ArrayList;

import app.live.PlaybackController;

/** A task of the VoD screen: 0 reloads its list, 1 its filtered list, 2 focuses column arg; items is what the list loaded. */
public final class ObserverTask implements Runnable {
    public final PlaybackController owner;
    public final int kind;
    public final int arg;
    public final ArrayList items = new ArrayList();

    public ObserverTask(PlaybackController owner, int kind, int arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    public final void reload() {
        items.clear();
        PlaybackController.handler.post(this);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlaybackController.handler.sendEmptyMessage(1);
                break;
            case 1:
                if (owner.channelAdapter != null) owner.channelAdapter.getFilter().filter(owner.filterText);
                break;
            default:
                owner.focusColumn(arg);
                break;
        }
    }
}
