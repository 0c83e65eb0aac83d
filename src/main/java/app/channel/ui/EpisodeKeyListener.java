package app.channel.ui;

import android.view.KeyEvent;
import android.view.View;

/** Keys on an episode of a season page: it becomes the selected one and the page's key listener decides. */
public final class EpisodeKeyListener implements View.OnKeyListener {
    public final SeasonEpisodeAdapter adapter;
    public final int position;
    public final EpisodeViewHolder holder;

    public EpisodeKeyListener(SeasonEpisodeAdapter adapter, int position, EpisodeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        adapter.selectedIndex = position;
        return adapter.keyListener != null && adapter.keyListener.onKey(v, keyCode, event);
    }
}
