/*
 * Abstract single-selection RecyclerView adapter driven by key navigation. Attaching it installs
 * key, long-click, click and focus listeners on the RecyclerView, and these read and update
 * selectedPosition and pendingPosition. moveSelectionBy stores the requested target in
 * pendingPosition, then moves the selection and scrolls only when that target lies inside the
 * list.
 */
package app.channel.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.AppLogUtils;

import app.locale.Localizer;
import app.playback.listeners.FocusState;
import app.playback.listeners.PlayerConfig;

/**
 * 带有 selection 特性，但不支持多选
 */
public abstract class KeyNavAdapter extends RecyclerView.Adapter {
    public static final String TAG = Localizer.text("", "");
    public final Context context;
    public final FocusState type;
    public int selectedPosition = 0;
    /**
     * Starts at -100 and takes the old selection each time moveSelectionBy moves to an in-range
     * target.
     */
    public int previousPosition = -100;
    public RecyclerView recyclerView;
    public app.tasks.ObserverTask dataSource;
    public int pendingPosition = -1;
    /**
     * Defaults to 5; the constructor replaces it from PlayerConfig for the PRIMARY and SECONDARY
     * types.
     */
    public int preloadCount = 5;

    public KeyNavAdapter(Context context, FocusState what) {
        this.context = context;
        type = what;
        if (what == FocusState.PRIMARY) {
            preloadCount = PlayerConfig.speedLevel;
        } else if (what == FocusState.SECONDARY) {
            preloadCount = PlayerConfig.pollIntervalSec;
        }
    }

    /**
     * Returns true for an in-range move and for any target at or past the end: 4 items, selected
     * 3, offset +1 gives 4, which returns true without changing the selection. A negative target
     * only repaints the current row and returns false, leaving pendingPosition negative.
     */
    public final boolean moveSelectionBy(int offset) {
        pendingPosition = selectedPosition + offset;
        String message = Localizer.text("", "") + selectedPosition + Localizer.text("", "") + pendingPosition;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(TAG, message);
        if (pendingPosition < 0) {
            notifyItemChanged(selectedPosition);
        } else if (pendingPosition >= getItemCount()) {
            // The condition already holds in this branch, so this returns true.
            return pendingPosition >= getItemCount();
        } else {
            notifyItemChanged(selectedPosition);
            previousPosition = selectedPosition;
            notifyItemChanged(selectedPosition = pendingPosition);
            recyclerView.scrollToPosition(selectedPosition);
            return true;
        }
        return false;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        recyclerView.setOnKeyListener(new ListKeyListener(this, 0, view));
        recyclerView.setOnLongClickListener(new PositionLongClickListener(this, 0));
        recyclerView.setOnClickListener(new ListClickListener(10, this));
        recyclerView.setOnFocusChangeListener(new FocusChangeListener(this, view));
    }
}
