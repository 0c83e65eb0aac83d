/*
 * Binds one source's name into a row whose root view is the TextView; a non-zero dirtyFlags lets
 * executeBindings write it once and then resets the flag.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.bitspark.android.beans.Source;

/** Binding of source_item: a source's name. */
public final class SourceItemBinding extends ViewDataBinding {
    public final TextView name;
    public Source item;
    /**
     * Zero means nothing to write: a new item shows only after this is set to a non-zero value.
     */
    public long dirtyFlags;

    public SourceItemBinding(View root) {
        super(root);
        this.name = (TextView) root;
    }

    @Override
    protected void executeBindings() {
        // Test and reset happen together under the lock, so one change is written at most once; a
        // null item clears the text.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return;
            }
            dirtyFlags = 0L;
        }
        name.setText(item == null ? null : item.getName());
    }
}
