package app.databinding;

import android.view.View;

import com.bumptech.glide.Glide;

/** The generated binding of item_brand_rectangle (written by hand): loads the model's picture when it changed. */
public final class ItemBrandRectangleBindingImpl extends ItemBrandRectangleBinding {
    public long dirtyFlags;

    public ItemBrandRectangleBindingImpl(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 1L) != 0 && model != null) {
            Glide.with(image.getContext()).load(model.getImage()).fitCenter().into(image);
        }
    }
}
