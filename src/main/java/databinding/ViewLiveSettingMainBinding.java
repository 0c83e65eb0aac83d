/*
 * Looks up the title and the settings grid of view_live_setting_main once, in the constructor, by
 * their ids under the root; executeBindings has nothing to bind.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.uplay.android.one.R;

/** Binding of view_live_setting_main: the title and the grid of settings. */
public final class ViewLiveSettingMainBinding extends ViewDataBinding {
    public final TextView title;
    public final VerticalGridView settingGrid;

    public ViewLiveSettingMainBinding(View root) {
        super(root);
        // findViewById gives null for an id the root lacks, so either field may be null for a root
        // that is not this layout.
        this.title = root.findViewById(R.id.title);
        this.settingGrid = root.findViewById(R.id.setting_grid);
    }

    @Override
    protected void executeBindings() {
    }
}
