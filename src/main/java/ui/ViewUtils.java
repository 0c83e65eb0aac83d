package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** View helpers shared by the screens. */
public final class ViewUtils {
    public static View inflate(ViewGroup context, int layout, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context.getContext()).inflate(layout, parent, attach);
    }

    public static void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    public static void focus(View view) {
        requestFocus(view);
    }

    /** Scrolls a list to a position and focuses the row there once it is laid out. */
    public static void selectPosition(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        list.scrollToPosition(position);
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    /** Focuses the row at a position of a list (the playback menus). */
    public static void selectPosition(RecyclerView list, int position) {
        selectPosition(list, list.getAdapter(), position);
    }

    public static void scrollToPosition(RecyclerView list, int position) {
        list.scrollToPosition(position);
    }
}
