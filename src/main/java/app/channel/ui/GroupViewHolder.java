/*
 * Holds a group row's name and icon views; both start null and are set by the adapter that creates
 * it.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView icon;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
