package app.channel.ui;

import android.view.View;

/** Told when an item of a list is clicked. */
public interface EpisodeListener {
    void onItemClick(int position, View view);
}
