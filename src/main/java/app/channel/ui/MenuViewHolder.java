/*
 * Holds a menu row's text views. The constructor sets neither, so the adapter assigns them after
 * inflating.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView nameView;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
