/*
 * Holds the views of one channel row: type icon, name, top and programme texts and logo. They are
 * assigned after construction.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MyChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public TextView nameView;
    public TextView topView;
    public TextView programView;
    public ImageView logoView;

    public MyChannelViewHolder(View itemView) {
        super(itemView);
    }
}
