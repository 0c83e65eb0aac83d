/*
 * Data binding for a brand rectangle item. It finds the picture's ImageView once in the
 * constructor, and keeps the BrandBean model that the generated subclass loads into it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.uplay.android.one.R;

import org.bitspark.android.beans.BrandBean;

/** Binding of item_brand_rectangle: a brand's picture. */
public abstract class ItemBrandRectangleBinding extends ViewDataBinding {
    public final ImageView image;
    /**
     * Read by executeBindings, which loads the picture only when this is non-null and its change
     * flag is set.
     */
    public BrandBean model;

    protected ItemBrandRectangleBinding(View root) {
        super(root);
        this.image = root.findViewById(R.id.iv);
    }
}
