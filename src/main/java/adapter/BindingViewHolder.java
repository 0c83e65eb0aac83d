package adapter;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.Presenter;

/** A presenter's view holder that keeps the item's binding. */
public final class BindingViewHolder extends Presenter.ViewHolder {
    public final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
