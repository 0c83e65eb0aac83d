/*
 * Holds an episode row's title text and playing icon; both fields are set by the adapter after
 * creation.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class Episode extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView playingIcon;

    public Episode(View view) {
        super(view);
    }
}
