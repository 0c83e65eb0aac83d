/*
 * Holds a rating item's icon view, which is assigned after construction.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public RatingViewHolder(View view) {
        super(view);
    }
}
