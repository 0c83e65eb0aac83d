/*
 * Exposes a Chip to accessibility services as two virtual nodes: the chip body and, when shown and
 * enabled, its close icon. Touch points are hit-tested against the close icon's touch bounds, so
 * every point outside them belongs to the chip body. A click on either node is routed back to the
 * chip as a normal click or a close-icon click. The same closeIconTouchBounds helper supplies both
 * the hit test and the bounds reported for the close-icon node.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.uplay.android.one.R;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.customview.widget.ExploreByTouchHelper;

// Virtual view 0 is the chip itself, virtual view 1 its close icon.
public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // An empty RectF contains no point, so a chip with no drawable always maps to 0. For
        // example, with close bounds (80,10)-(100,30), the point (90,20) gives 1 and (40,20) gives
        // 0.
        return this.chip.getCloseIcon() != null && closeIconTouchBounds().contains(x, y) ? 1 : 0;
    }

    @Override
    public final void getVisibleVirtualViews(List list) {
        // The body node is listed in every case, so explore-by-touch always has at least one node.
        list.add(Integer.valueOf(0));
        boolean hasCloseIcon = this.chip.getCloseIcon() != null;
        boolean closeIconEnabled = false;
        if (hasCloseIcon) {
            // If the chip has no drawable, closeIconEnabled stays false and only node 0 is listed.
            ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
            if (drawable != null) {
                closeIconEnabled = drawable.isCloseIconVisible();
            }

            // The close node is exposed only when the drawable shows the icon and the chip also
            // reports it enabled.
            if (closeIconEnabled && this.chip.isCloseIconEnabled()) {
                list.add(Integer.valueOf(1));
            }
        }

    }

    @Override
    public final boolean onPerformActionForVirtualView(int i, int action, Bundle bundle) {
        // Any action other than a click, or any id other than 0 or 1, returns false and is left
        // unhandled.
        boolean handled = false;
        boolean result = false;
        // 16: AccessibilityNodeInfo.ACTION_CLICK
        if (action == 16) {
            Chip host;
            if (i == 0) {
                host = this.chip;
                // The node reports whatever performClick returns.
                result = host.performClick();
            } else {
                if (i == 1) {
                    host = this.chip;
                    // plays the click sound, calls the close icon's listener and reports the click
                    result = host.performCloseIconClick();
                }
            }
        }

        return result;
    }

    @Override
    public final void onPopulateNodeForHost(AccessibilityNodeInfoCompat node) {
        Chip host = this.chip;
        boolean checkable = host.isCheckable();
        // The unwrapped platform node is used for the setters called directly on
        // AccessibilityNodeInfo.
        AccessibilityNodeInfo info = node.unwrap();
        info.setCheckable(checkable);
        info.setClickable(host.isClickable());
        node.setClassName(host.getAccessibilityClassName());
        CharSequence text = host.getText();
        // On API 23 and later the chip text is set as node text; on older versions it becomes the
        // content description instead.
        if (Build.VERSION.SDK_INT >= 23) {
            node.setText(text);
        } else {
            node.setContentDescription(text);
        }

    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNodeInfoCompat node) {
        boolean isCloseIcon = i == 1;
        AccessibilityNodeInfo info = node.unwrap();
        // Node 0 still gets an empty description and empty bounds below, because
        // ExploreByTouchHelper expects every virtual node to be given bounds and a text or
        // description.
        if (isCloseIcon) {
            Chip host = this.chip;
            CharSequence description = host.getCloseIconContentDescription();
            // A description set on the chip is used exactly as given.
            if (description != null) {
                node.setContentDescription(description);
            } else {
                description = host.getText();
                Context context = host.getContext();
                int resId = R.string.mtrl_chip_close_icon_content_description;
                Object label;
                // If the chip text is null or empty, an empty argument is formatted in, and trim
                // then strips any surrounding whitespace left by the format.
                if (TextUtils.isEmpty(description)) {
                    label = "";
                } else {
                    label = description;
                }

                node.setContentDescription(context.getString(resId, new Object[]{label}).trim());
            }

            Rect bounds = new Rect();
            // roundOut grows the float rectangle to whole pixels that still cover it, so (10.2,
            // 5.7, 30.4, 25.1) becomes (10, 5, 31, 26).
            closeIconTouchBounds().roundOut(bounds);
            info.setBoundsInParent(bounds);
            node.addAction(AccessibilityActionCompat.ACTION_CLICK);
            // The close node's enabled state follows the chip's own state.
            info.setEnabled(host.isEnabled());
        } else {
            node.setContentDescription("");
            info.setBoundsInParent(new Rect());
        }
    }

    @Override
    public final void onVirtualViewKeyboardFocusChanged(int i, boolean focused) {
        // Only focus changes on the close icon refresh the chip's drawable state, so its focused
        // look can redraw.
        if (i == 1) {
            Chip host = this.chip;
            host.refreshDrawableState();
        }

    }

    // the close icon's touch bounds in the chip drawable (empty without a drawable)
    private RectF closeIconTouchBounds() {
        RectF bounds = new RectF();
        ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
        if (drawable != null) {
            drawable.getCloseIconTouchBounds(bounds);
        }
        return bounds;
    }

    /**
     * The chip field is used for every state query, while host is what the base helper is attached
     * to.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }
}
