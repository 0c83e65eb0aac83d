/*
 * Holds an app row's icon and name views; both fields start null until the adapter assigns them.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public AppViewHolder(View view) {
        super(view);
    }
}
