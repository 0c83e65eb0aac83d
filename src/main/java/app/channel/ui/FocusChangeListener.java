/*
 * Focus-change listener with two behaviours chosen by kind. Kind 0 is built with a KeyNavAdapter
 * and its RecyclerView and repaints the adapter's selected row whenever the list gains or loses
 * focus. Kind 1 recolours a tab's underline and, on focus, turns a ViewPager2 to that tab's page.
 * The no-argument constructor leaves target and parent null, so a kind 1 listener needs parent set
 * to a LeanbackTabLayout before focus arrives; a null target only skips the page change.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.view.LeanbackTabLayout;

import app.locale.Localizer;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public Object target;
    public ViewGroup parent;

    public FocusChangeListener(KeyNavAdapter a, RecyclerView v) {
        this.target = a;
        this.kind = 0;
        this.parent = v;
    }

    public FocusChangeListener() {
        this.kind = 1;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        KeyNavAdapter adapter;
        switch (kind) {
            case 0:
                adapter = (KeyNavAdapter) target;
                if (hasFocus) {
                    // A pendingPosition above 0, left by KeyNavAdapter.moveSelectionBy, makes the
                    // gained focus return early; otherwise the pending value is reset to 0.
                    if (adapter.pendingPosition > 0) return;
                    adapter.pendingPosition = 0;
                }
                String message = Localizer.text("", "") + hasFocus + Localizer.text("", "") + adapter.selectedPosition;
                boolean logEnabled = AppLogUtils.enabled;
                Log.i(KeyNavAdapter.TAG, message);
                // The count comes from the parent list's adapter. If the selection is still inside
                // the list it is repainted where it is; if the list has shrunk below it (3 items,
                // selection 5) the selection resets to 0 and row 0 is repainted.
                if (adapter.selectedPosition < ((RecyclerView) parent).getAdapter().getItemCount()) {
                    adapter.notifyItemChanged(adapter.selectedPosition = adapter.selectedPosition);
                } else {
                    adapter.notifyItemChanged(adapter.selectedPosition = 0);
                }
                break;
            default:
                View tabUnderline = v.findViewById(R.id.tab_underline);
                if (tabUnderline != null) {
                    if (hasFocus) tabUnderline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_fff);
                    else tabUnderline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_73ffffff);
                }
                if (hasFocus) {
                    // The tab strip's first child holds one view per tab, so the index of the
                    // focused view is used as the page index, set without smooth scrolling.
                    ViewGroup childAt = (LinearLayout) ((LeanbackTabLayout) parent).getChildAt(0);
                    for (int i = 0; i < childAt.getChildCount(); i++) {
                        if (v == childAt.getChildAt(i)) {
                            ViewPager2 vp2 = (ViewPager2) target;
                            if (vp2 != null) vp2.setCurrentItem(i, false);
                        }
                    }
                }
                break;
        }
    }
}
