/*
 * Keeps a selected row and a focus position for a list that is driven by key presses, and moves
 * them on request. moveFocus checks the target against getItemCount, then redraws the old and new
 * rows and scrolls to the new one. onAttachedToRecyclerView stores the list view and hands this
 * adapter to the key, long-click, click and focus listeners. Subclasses read both positions while
 * binding rows. A move that lands inside the list scrolls through the stored recyclerView, so the
 * adapter must be attached first.
 */
package app.channel.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.utils.AppLogUtils;

import strings.Localizer;

public abstract class BaseFocusAdapter extends RecyclerView.Adapter {

    public static final String TAG = Localizer.get("", "");
    /**
     * Static, so one count is shared by every instance, and each constructor sets it back to 0.
     */
    public static int instanceCount = 0;
    public final Constants.VIDEO_TYPE videoType;
    public int selectedPosition = 0;
    /**
     * A value of -1 means no row has focus; HistoryAdapter draws the focused style only when this
     * is 0 or more.
     */
    public int focusPosition = -1;
    public RecyclerView recyclerView;

    public BaseFocusAdapter(Constants.VIDEO_TYPE playback) {
        videoType = playback;
        instanceCount = 0;
    }

    // Moves the selection by the given offset; returns true when the move was handled
    public static boolean moveFocus(BaseFocusAdapter baseFocusAdapter, int i) {
        // The target is stored before the bounds check, so an out-of-range value stays in
        // focusPosition. For example, selected 3 with i = -1 gives 2: rows 3 and 2 are redrawn and
        // 2 becomes selected.
        baseFocusAdapter.focusPosition = baseFocusAdapter.selectedPosition + i;
        String message = Localizer.get("", "") + baseFocusAdapter.selectedPosition + Localizer.get("", "") + baseFocusAdapter.focusPosition;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(TAG, message);
        if (baseFocusAdapter.focusPosition < 0) {
            baseFocusAdapter.notifyItemChanged(baseFocusAdapter.selectedPosition);
        } else if (baseFocusAdapter.focusPosition >= 0 && baseFocusAdapter.focusPosition < baseFocusAdapter.getItemCount()) {
            baseFocusAdapter.notifyItemChanged(baseFocusAdapter.selectedPosition);
            int selectedPosition = baseFocusAdapter.focusPosition;
            baseFocusAdapter.selectedPosition = selectedPosition;
            baseFocusAdapter.notifyItemChanged(selectedPosition);
            baseFocusAdapter.recyclerView.scrollToPosition(baseFocusAdapter.selectedPosition);
            return true;
        } else if (baseFocusAdapter.focusPosition >= baseFocusAdapter.getItemCount()) {
            return true;
        }
        // Reached only from the negative branch, where selected 0 with i = -1 rebinds row 0
        // without its focus style.
        return false;
    }

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
        this.recyclerView = recyclerView2;
        // A zero change duration makes notifyItemChanged redraw a row at once, with no fade.
        recyclerView2.getItemAnimator().setChangeDuration(0);
        recyclerView2.setOnKeyListener(new ListKeyListener(this, 2, recyclerView2));
        recyclerView2.setOnLongClickListener(new PositionLongClickListener(this, 1));
        recyclerView2.setOnClickListener(new ListClickListener(11, this));
        recyclerView2.setOnFocusChangeListener(new SelectionFocusListener(4, this));
    }
}
