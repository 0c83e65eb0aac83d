/*
 * Holds a history row's name, current programme and visit time views, assigned after creation.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView programNow;
    public TextView visitAt;

    public HistoryViewHolder(View view) {
        super(view);
    }
}
