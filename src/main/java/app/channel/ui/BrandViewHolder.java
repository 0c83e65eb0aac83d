/*
 * Holds a brand row's view and a Tuple the adapter sets after creation.
 */
package app.channel.ui;

import android.view.View;

import app.data.Tuple;

import androidx.recyclerview.widget.RecyclerView;

public final class BrandViewHolder extends RecyclerView.ViewHolder {
    public Tuple binding;

    public BrandViewHolder(View view) {
        super(view);
    }
}
