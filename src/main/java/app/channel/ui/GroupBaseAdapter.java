package app.channel.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.live.LiveCallbacks;

/** Base of the live screen's lists: whether its rows take focus moves, and who hears a row selected. */
public abstract class GroupBaseAdapter extends RecyclerView.Adapter {
    public boolean enabled = true;
    public LiveCallbacks onSelectListener;
}
