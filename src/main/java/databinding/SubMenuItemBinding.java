/*
 * Binds one line of text into a row whose root view is the TextView; executeBindings copies item
 * into it only when dirtyFlags is non-zero, and resets the flag.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of sub_menu_item: a line of text. */
public final class SubMenuItemBinding extends ViewDataBinding {
    public final TextView name;
    public String item;
    /**
     * Must be raised together with item, or the old text stays on screen.
     */
    public long dirtyFlags;

    public SubMenuItemBinding(View root) {
        super(root);
        this.name = (TextView) root;
    }

    @Override
    protected void executeBindings() {
        // The lock makes the check and the reset one step; a null item leaves an empty line.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return;
            }
            dirtyFlags = 0L;
        }
        name.setText(item);
    }
}
