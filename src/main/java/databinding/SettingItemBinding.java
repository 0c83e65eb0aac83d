/*
 * Binds one setting's name into a row whose root view is the TextView; executeBindings writes the
 * name only while dirtyFlags is non-zero, then clears the flag.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.bitspark.android.beans.SettingBean;

/** Binding of setting_item: a setting's name. */
public final class SettingItemBinding extends ViewDataBinding {
    public final TextView name;
    public SettingBean item;
    /**
     * Whoever assigns item must also make this non-zero, or executeBindings returns before writing
     * the name.
     */
    public long dirtyFlags;

    public SettingItemBinding(View root) {
        super(root);
        this.name = (TextView) root;
    }

    @Override
    protected void executeBindings() {
        // The flag is tested and cleared under the lock, so of two bindings racing for one change
        // only one writes the name.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return;
            }
            dirtyFlags = 0L;
        }
        name.setText(item == null ? null : item.getName());
    }
}
