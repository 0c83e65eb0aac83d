/*
 * Holds a brand rectangle item together with its data binding, which is assigned after
 * construction.
 */
package app.channel.ui;

import android.view.View;

import app.databinding.ItemBrandRectangleBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class RectViewHolder extends RecyclerView.ViewHolder {
    public ItemBrandRectangleBinding binding;

    public RectViewHolder(View view) {
        super(view);
    }
}
