/*
 * Holds an episode row's title and progress bar; both fields start null and are set by the
 * adapter.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ProgressBar progressLayout;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
