/*
 * Holds a first-level group cell's name view; the field starts null until it is assigned.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupL1ViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public GroupL1ViewHolder(View view) {
        super(view);
    }
}
