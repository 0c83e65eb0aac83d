/*
 * Draws five rating stars, setting each one full, half or empty from the rating field through its
 * selected and activated states. The rating is read at bind time, so a caller that changes it must
 * notify the adapter.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import ui.ViewUtils;

public final class RatingBarAdapter extends RecyclerView.Adapter {
    public float rating;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View view = ViewUtils.inflate(viewGroup, R.layout.item_vod_detail_ratingbar, viewGroup, false);
        RatingViewHolder holder = new RatingViewHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.imageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        RatingViewHolder holder = (RatingViewHolder) viewHolder;
        // Full star, half star or empty star for this position
        if (this.rating - 1.0f - (float) n >= 0.0f) {
            holder.icon.setSelected(true);
            holder.icon.setActivated(true);
        } else if (this.rating > (float) n) {
            holder.icon.setActivated(false);
            holder.icon.setSelected(true);
        } else {
            holder.icon.setSelected(false);
            holder.icon.setActivated(false);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five stars whatever the rating.
        return 5;
    }
}
