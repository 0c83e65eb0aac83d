/*
 * Tells DiffUtil when two BrandBean entries are the same brand and when they are unchanged, so the
 * list only rebinds what differs.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import org.bitspark.android.beans.BrandBean;

/** Tells the brand list's differ which brands are the same and unchanged. */
public final class DiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // A brand's identity is its image value. Two null images count as the same.
        return Objects.equals(((BrandBean) oldItem).getImage(), ((BrandBean) newItem).getImage());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Same image and equal tags mean nothing visible changed.
        return areItemsTheSame(oldItem, newItem) && Objects.equals(((BrandBean) oldItem).getTags(), ((BrandBean) newItem).getTags());
    }
}
