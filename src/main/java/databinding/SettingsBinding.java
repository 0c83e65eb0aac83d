package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.uplay.android.one.R;

/** Binding of settings: a page of options (sources, subtitles and position, display modes) under its title. */
public final class SettingsBinding extends ViewDataBinding {
    public final TextView title;
    public final VerticalGridView optionGrid;

    public SettingsBinding(View root) {
        super(root);
        this.title = root.findViewById(R.id.title);
        this.optionGrid = root.findViewById(R.id.option_grid);
    }

    @Override
    protected void executeBindings() {
    }
}
