package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.uplay.android.one.R;

import java.util.ArrayList;

import app.chip.d;
import o0.c_2;
import o0.h_2;

// Virtual view 0 is the chip itself, virtual view 1 its close icon.
public final class ChipAccessibilityHelper extends v0.b_2 {
    public final Chip chip;

    @Override
    public final int n(float x, float y) {
        Rect rect = Chip.x;
        return this.chip.d() && Chip.a(this.chip).contains(x, y) ? 1 : 0;
    }

    @Override
    public final void o(ArrayList list) {
        list.add(Integer.valueOf(0));
        Rect rect = Chip.x;
        boolean hasCloseIcon = this.chip.d();
        boolean closeIconEnabled = false;
        if (hasCloseIcon) {
            d drawable = this.chip.e;
            if (drawable != null) {
                closeIconEnabled = drawable.K;
            }

            if (closeIconEnabled && this.chip.h != null) {
                list.add(Integer.valueOf(1));
            }
        }

    }

    @Override
    public final boolean s(int i, int action, Bundle bundle) {
        boolean handled = false;
        boolean result = false;
        // 16: AccessibilityNodeInfo.ACTION_CLICK
        if (action == 16) {
            Chip host;
            if (i == 0) {
                host = this.chip;
                result = host.performClick();
            } else {
                boolean clicked = result;
                if (i == 1) {
                    action = 1;
                    host = this.chip;
                    host.playSoundEffect(0);
                    View.OnClickListener listener = host.h;
                    clicked = handled;
                    if (listener != null) {
                        listener.onClick(host);
                        clicked = true;
                    }

                    result = clicked;
                    if (host.t) {
                        host.s.x(action, 1);
                        result = clicked;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final void t(h_2 node) {
        Chip host = this.chip;
        boolean checkable = host.e();
        AccessibilityNodeInfo info = node.a;
        info.setCheckable(checkable);
        info.setClickable(host.isClickable());
        node.i(host.getAccessibilityClassName());
        CharSequence text = host.getText();
        if (Build.VERSION.SDK_INT >= 23) {
            node.o(text);
        } else {
            node.l(text);
        }

    }

    @Override
    public final void u(int i, h_2 node) {
        boolean isCloseIcon = i == 1;
        AccessibilityNodeInfo info = node.a;
        if (isCloseIcon) {
            Chip host = this.chip;
            CharSequence description = host.getCloseIconContentDescription();
            if (description != null) {
                node.l(description);
            } else {
                description = host.getText();
                Context context = host.getContext();
                int resId = R.string.mtrl_chip_close_icon_content_description;
                Object label;
                if (TextUtils.isEmpty(description)) {
                    label = "";
                } else {
                    label = description;
                }

                node.l(context.getString(resId, new Object[]{label}).trim());
            }

            info.setBoundsInParent(Chip.b(host));
            node.b(c_2.g);
            info.setEnabled(host.isEnabled());
        } else {
            node.l("");
            info.setBoundsInParent(Chip.x);
        }
    }

    @Override
    public final void v(int i, boolean focused) {
        if (i == 1) {
            Chip host = this.chip;
            host.n = focused;
            host.refreshDrawableState();
        }

    }

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }
}
