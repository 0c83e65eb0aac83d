package ui.livesetting;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import java.util.List;

/** Helpers for the settings dialog's rows. */
public final class RowUtils {
    /** Selects a row's item and moves the focus to it. */
    public static void select(VerticalGridView grid, int position) {
        grid.setSelectedPosition(position);
        grid.requestFocus();
    }

    /** Shows these items in the adapter. */
    public static void setItems(ArrayObjectAdapter adapter, List items) {
        adapter.setItems(items, null);
    }
}
