/*
 * Holds one season row's view for a RecyclerView, with a field for its name text.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public SeasonViewHolder(View view) {
        super(view);
    }
}
