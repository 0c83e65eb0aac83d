package app.channel.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e_2;
import androidx.recyclerview.widget.m0_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.uplay.android.one.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.ViewInflater;
import app.data.Tuple;
import app.databinding.ItemBrandRectangleBinding;
import app.databinding.ItemBrandRectangleBindingImpl;
import app.diff.DiffCallback;
import app.strings.Localizer;
import org.bitspark.android.beans.BrandBean;

public final class BrandAdapter extends RecyclerView.Adapter {
    public boolean focusable;
    public Object extra;
    public View.OnKeyListener keyListener;

    public final int viewType;
    public final AsyncListDiffer differ;


    public BrandAdapter(DiffCallback config, int viewType) {
        this.viewType = viewType;
        m0_2 listUpdateCallback = new m0_2(this);
        AdapterListUpdateCallback callback = new AdapterListUpdateCallback(this);
        // the diff executor is created once and shared by all differs
        synchronized (AsyncDifferConfig.Builder.a) {
            if (AsyncDifferConfig.Builder.b == null) {
                AsyncDifferConfig.Builder.b = Executors.newFixedThreadPool(2);
            }
        }
        Tuple config2 = new Tuple(5, AsyncDifferConfig.Builder.b, config, false);
        differ = new AsyncListDiffer(callback, config2);
        differ.d.add(listUpdateCallback);
    }


    public final void submitList(List newList) {
        AsyncListDiffer differ = this.differ;
        // every submission bumps the generation so stale diff results are ignored
        int i = ++differ.g;
        List list = differ.e;
        if (newList != list) {
            AdapterListUpdateCallback updateCallback = differ.a;
            if (newList == null) {
                int size = list.size();
                differ.e = null;
                differ.f = Collections.emptyList();
                updateCallback.e(0, size);
                differ.a();
            } else if (list == null) {
                differ.e = newList;
                differ.f = Collections.unmodifiableList(newList);
                updateCallback.d(0, newList.size());
                differ.a();
            } else {
                ((ExecutorService) differ.b.first).execute(new e_2(differ, list, newList, i));
            }
        }
    }


    @Override
    public final int getItemCount() {
        return differ.f.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (viewType) {

            case 0:

                BrandBean bean = (BrandBean) differ.f.get(position);

                Tuple binding = ((BrandViewHolder) holder).binding;
                RequestBuilder request = Glide.with(((FrameLayout) binding.first).getContext()).load(bean.getImage());
                ((RequestBuilder) request.s(e3.o_2.c, new e3.j_2())).into((ImageView) binding.second);
                FocusListener fl = new FocusListener(0);
                ((FrameLayout) binding.first).setOnFocusChangeListener(fl);
                ((FrameLayout) ((BrandViewHolder) holder).binding.first).setTag(position);
                KeyListener kl = new KeyListener(position, 1, this);
                ((FrameLayout) ((BrandViewHolder) holder).binding.first).setOnKeyListener(kl);
                ((FrameLayout) ((BrandViewHolder) holder).binding.first).setOnClickListener(new ClickListener(this, position, 1));
                break;

            default:

                RectViewHolder holder2 = (RectViewHolder) holder;
                BrandBean bean2 = (BrandBean) differ.f.get(position);
                ItemBrandRectangleBindingImpl bindingImpl = (ItemBrandRectangleBindingImpl) holder2.binding;
                bindingImpl.model = bean2;
                // mark the model as changed and schedule a rebind
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                bindingImpl.H();
                bindingImpl.S();
                holder2.binding.e.setOnFocusChangeListener(new FocusListener(1));
                holder2.binding.e.setTag(position);
                holder2.binding.e.setOnKeyListener(new KeyListener(position, 2, this));
                holder2.binding.e.setOnClickListener(new ClickListener(this, position, 2));
                break;
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (this.viewType) {

            case 0:

                View view = ViewInflater.inflate(parent, R.layout.item_brand, parent, false);

                // the image view is looked up among the children of the inflated root
                View viewById = null;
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
                    throw new NullPointerException(Localizer.text("", "").concat(resourceName));
                }
                FrameLayout root = (FrameLayout) view;
                Tuple binding = new Tuple(29, root, imageView, false);
                root.setFocusable(!focusable);
                root.setFocusableInTouchMode(!focusable);

                BrandViewHolder viewHolder = new BrandViewHolder(root);
                viewHolder.binding = binding;
                return viewHolder;

            default:

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                ItemBrandRectangleBinding binding2 = (ItemBrandRectangleBinding) w0.c_2.a(layoutInflater, R.layout.item_brand_rectangle, parent);
                binding2.e.setFocusable(!focusable);
                binding2.e.setFocusableInTouchMode(!focusable);
                RectViewHolder rectHolder = new RectViewHolder(binding2.e);
                rectHolder.binding = binding2;
                return rectHolder;
        }
    }

}
