/*
 * Holds one VoD group row's view for a RecyclerView, with fields for its icon, name text,
 * underline image and root view.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VodGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public ImageView underline;
    public View rootView;

    public VodGroupViewHolder(View view) {
        super(view);
    }
}
