package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the settings dialog's toolbar (the dialog keeps a field for it; nothing inflates it). */
public final class ToolbarBinding extends ViewDataBinding {
    public ToolbarBinding(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
    }
}
