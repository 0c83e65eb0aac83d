/*
 * Abstract RecyclerView adapter that keeps one selected row and moves it by key offsets; attaching
 * it installs key and focus listeners on the RecyclerView, which drive that selection.
 * moveSelectionBy works out the target from selectedPosition, repaints the old and new rows and
 * scrolls to the new one. Moving above the first row instead switches the shared
 * PlaybackController focus state to TOP. The adapter must be attached before moveSelectionBy runs,
 * because it scrolls through recyclerView.
 */
package app.channel.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

import app.live.PlaybackController;
import app.locale.Localizer;
import app.playback.listeners.FocusState;
import app.tasks.ObserverTask;

public abstract class BaseSelectAdapter extends RecyclerView.Adapter {

    public static final String TAG = Localizer.text("", "");
    public final int mode;
    public int selectedPosition = 0;
    /**
     * Stays -1 until moveSelectionBy runs; after that it holds the last requested target, which
     * may lie outside the list.
     */
    public int focusedPosition = -1;
    public RecyclerView recyclerView;
    public ObserverTask dataSource = null;

    public BaseSelectAdapter(int what) {
        mode = what;
    }

    /**
     * Returns true when the move is consumed: an in-range target, or a target exactly one past the
     * last row (5 items, selected 4, offset +1 gives 5), or -1 in mode 2. Every other out-of-range
     * target returns false.
     */
    public static boolean moveSelectionBy(BaseSelectAdapter ba, int offset) {
        ba.focusedPosition = ba.selectedPosition + offset;
        String message =
                Localizer.text("", "") + ba.selectedPosition + Localizer.text("", "") + ba.focusedPosition;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(TAG, message);
        if (ba.focusedPosition >= 0 && ba.focusedPosition < ba.getItemCount()) {
            // Both rows are notified so the old one loses its highlight and the new one gains it;
            // the assignment inside the second call updates selectedPosition before it is
            // notified.
            ba.notifyItemChanged(ba.selectedPosition);
            ba.notifyItemChanged(ba.selectedPosition = ba.focusedPosition);
            ba.recyclerView.scrollToPosition(ba.selectedPosition);
            return true;
        } else if (ba.focusedPosition != ba.getItemCount()) {
            // Moving above the first item hands focus back to the top area
            if (ba.focusedPosition == -1) {
                PlaybackController.focusState = FocusState.TOP;
                ba.notifyItemChanged(0);
                // Only mode 2 also sends empty message 120 to the Spark handler and consumes the
                // key; other modes return false after the focus switch.
                if (ba.mode == 2) {
                    Spark.handler.sendEmptyMessage(120);
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        recyclerView.setOnKeyListener(new ListKeyListener(this, 1, view));
        recyclerView.setOnFocusChangeListener(new SelectionFocusListener(3, this));
    }
}
