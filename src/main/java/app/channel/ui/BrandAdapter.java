/*
 * A RecyclerView adapter for brand items whose layout is chosen once by the viewType given at
 * construction, not per position. Type 0 uses an image-only item loaded with Glide; any other
 * value uses a data-bound rectangle item. Items live in an AsyncListDiffer, so submitList computes
 * the diff off the main thread and dispatches the changes back to this adapter. Each bound root
 * gets focus, key and click listeners carrying its position and a code (1 for type 0, 2
 * otherwise), and its tag holds the same position.
 */
package app.channel.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.uplay.android.one.R;

import java.util.List;

import ui.ViewUtils;
import app.data.Tuple;
import app.databinding.ItemBrandRectangleBinding;
import app.databinding.ItemBrandRectangleBindingImpl;
import app.diff.DiffCallback;
import app.strings.Localizer;
import org.bitspark.android.beans.BrandBean;

public final class BrandAdapter extends RecyclerView.Adapter {
    /**
     * Read only when holders are created, and inverted: true makes item roots non-focusable.
     * Changing it later affects only newly created holders.
     */
    public boolean focusable;
    public Object extra;
    public View.OnKeyListener keyListener;

    /**
     * onCreateViewHolder ignores its own viewType argument and switches on this field, so every
     * row uses one layout.
     */
    public final int viewType;
    public final AsyncListDiffer differ;


    public BrandAdapter(DiffCallback config, int viewType) {
        this.viewType = viewType;
        // Forwards the diff results as notifyItem* calls on this adapter.
        AdapterListUpdateCallback callback = new AdapterListUpdateCallback(this);
        AsyncDifferConfig config2 = new AsyncDifferConfig.Builder(config).build();
        differ = new AsyncListDiffer(callback, config2);
    }


    public final void submitList(List newList) {
        // AsyncListDiffer ignores a list that is the same instance as the current one, so a
        // changed list must be a new object to show up.
        differ.submitList(newList);
    }


    @Override
    public final int getItemCount() {
        // Counts the differ's current list, which changes only once a diff result has been
        // dispatched.
        return differ.getCurrentList().size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (viewType) {

            case 0:

                BrandBean bean = (BrandBean) differ.getCurrentList().get(position);

                Tuple binding = ((BrandViewHolder) holder).binding;
                // The Tuple built in onCreateViewHolder holds the root FrameLayout in first and
                // the ImageView in second.
                RequestBuilder request = Glide.with(((FrameLayout) binding.first).getContext()).load(bean.getImage());
                ((RequestBuilder) request.fitCenter()).into((ImageView) binding.second);
                FocusListener fl = new FocusListener(0);
                ((FrameLayout) binding.first).setOnFocusChangeListener(fl);
                ((FrameLayout) ((BrandViewHolder) holder).binding.first).setTag(position);
                // The position is captured at bind time, and the tag set just above holds the same
                // value.
                KeyListener kl = new KeyListener(position, 1, this);
                ((FrameLayout) ((BrandViewHolder) holder).binding.first).setOnKeyListener(kl);
                ((FrameLayout) ((BrandViewHolder) holder).binding.first).setOnClickListener(new ClickListener(this, position, 1));
                break;

            default:

                RectViewHolder holder2 = (RectViewHolder) holder;
                BrandBean bean2 = (BrandBean) differ.getCurrentList().get(position);
                ItemBrandRectangleBindingImpl bindingImpl = (ItemBrandRectangleBindingImpl) holder2.binding;
                // The model is assigned to the field directly instead of through a setter, so
                // nothing else marks it changed; without the dirty flag the pending rebind would
                // not read the new bean.
                bindingImpl.model = bean2;
                // mark the model as changed and schedule a rebind
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                bindingImpl.requestRebind();
                // This branch uses focus code 1 and key/click code 2, against 0 and 1 in the image
                // branch.
                holder2.binding.getRoot().setOnFocusChangeListener(new FocusListener(1));
                holder2.binding.getRoot().setTag(position);
                holder2.binding.getRoot().setOnKeyListener(new KeyListener(position, 2, this));
                holder2.binding.getRoot().setOnClickListener(new ClickListener(this, position, 2));
                break;
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (this.viewType) {

            case 0:

                View view = ViewUtils.inflate(parent, R.layout.item_brand, parent, false);

                // the image view is looked up among the children of the inflated root
                View viewById = null;
                // Only the root's children are searched (each through its own subtree), taking the
                // first that contains R.id.iv. A root that is not a ViewGroup leaves the result
                // null and ends in the exception below.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View findViewById = viewGroup.getChildAt(i).findViewById(R.id.iv);
                        if (findViewById != null) {
                            viewById = findViewById;
                            break;
                        }
                    }
                }
                ImageView imageView = (ImageView) viewById;
                if (imageView == null) {
                    String resourceName = view.getResources().getResourceName(R.id.iv);
                    // Fails when the holder is created if the layout lacks the image view, naming
                    // the missing id resource.
                    throw new NullPointerException(Localizer.text("", "").concat(resourceName));
                }
                // Assumes the inflated root of item_brand is a FrameLayout; any other root type
                // throws ClassCastException.
                FrameLayout root = (FrameLayout) view;
                Tuple binding = new Tuple(29, root, imageView, false);
                root.setFocusable(!focusable);
                root.setFocusableInTouchMode(!focusable);

                BrandViewHolder viewHolder = new BrandViewHolder(root);
                viewHolder.binding = binding;
                return viewHolder;

            default:

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                // The fallback for every viewType other than 0, backed by a generated data-binding
                // class.
                ItemBrandRectangleBinding binding2 = (ItemBrandRectangleBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_brand_rectangle, parent, false);
                binding2.getRoot().setFocusable(!focusable);
                binding2.getRoot().setFocusableInTouchMode(!focusable);
                RectViewHolder rectHolder = new RectViewHolder(binding2.getRoot());
                rectHolder.binding = binding2;
                return rectHolder;
        }
    }

}
