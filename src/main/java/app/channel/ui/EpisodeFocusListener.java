/*
 * Records which episode row last gained focus in its adapter and reports that row's position and
 * source to the adapter's focus listener; losing focus does nothing.
 */
package app.channel.ui;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** A focused episode becomes the list's selected view and is handed to its focus listener. */
public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final EpisodeAdapter adapter;
    public final Episode holder;
    public final ChannelBean.SourcesBean source;
    public final int position;

    public EpisodeFocusListener(EpisodeAdapter adapter, Episode holder, ChannelBean.SourcesBean source, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) return;
        // Stored before the callback, so the listener already sees this row as selected.
        adapter.selectedView = holder.itemView;
        adapter.focusListener.onMenuItemSelected(position, source);
    }
}
