package com.bumptech.glide;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import java.util.List;

/** The program's merged helpers for the settings dialog's rows. */
public final class c_2 {
    /** Selects a row's item and moves the focus to it. */
    public static void A(VerticalGridView grid, int position) {
        grid.setSelectedPosition(position);
        grid.requestFocus();
    }

    /** Shows these items in the adapter. */
    public static void E(ArrayObjectAdapter adapter, List items) {
        adapter.setItems(items, null);
    }
}
