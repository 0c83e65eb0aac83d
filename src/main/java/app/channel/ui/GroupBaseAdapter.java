package app.channel.ui;

import app.live.LiveCallbacks;

/** Base of the live screen's lists (the line menu among them, Spark.lineAdapter): whether its rows take focus moves, and who hears a row selected. */
public abstract class GroupBaseAdapter extends BaseItemAdapter {
    public boolean enabled = true;
    public LiveCallbacks onSelectListener;

    public GroupBaseAdapter() {
        super(null);
    }
}
