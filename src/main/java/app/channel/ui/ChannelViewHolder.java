/*
 * Holds a channel cell's root, picture, name, gradient border and collected icon views; each field
 * starts null and is set by whoever creates the holder.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.bitspark.android.view.GradientBorderView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView imageView;
    public TextView nameView;
    public GradientBorderView borderView;
    public ImageView collectedIcon;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
