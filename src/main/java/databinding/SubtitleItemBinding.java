/*
 * Binds one subtitle track's name into a row whose root view is the TextView; executeBindings
 * writes it only while dirtyFlags is non-zero, then sets the flag back to 0.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.bitspark.android.beans.SubtitleMenu;

/** Binding of subtitle_item: a subtitle track's name. */
public final class SubtitleItemBinding extends ViewDataBinding {
    public final TextView name;
    public SubtitleMenu item;
    /**
     * Zero means the shown name is current; setting item alone does not redraw the row.
     */
    public long dirtyFlags;

    public SubtitleItemBinding(View root) {
        super(root);
        this.name = (TextView) root;
    }

    @Override
    protected void executeBindings() {
        // Checked and cleared under the lock so a change is drawn once; with no item the text is
        // cleared.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return;
            }
            dirtyFlags = 0L;
        }
        name.setText(item == null ? null : item.getName());
    }
}
