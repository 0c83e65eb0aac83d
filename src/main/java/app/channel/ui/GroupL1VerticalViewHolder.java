/*
 * Holds a first-level group row's name view, which onCreateViewHolder looks up and assigns.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupL1VerticalViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public GroupL1VerticalViewHolder(View view) {
        super(view);
    }
}
