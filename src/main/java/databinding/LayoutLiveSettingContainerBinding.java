package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_live_setting_container: the dialog's frame that holds the shown page. */
public final class LayoutLiveSettingContainerBinding extends ViewDataBinding {
    public final FrameLayout settingContainer;

    public LayoutLiveSettingContainerBinding(View root) {
        super(root);
        this.settingContainer = (FrameLayout) root;
    }

    @Override
    protected void executeBindings() {
    }
}
