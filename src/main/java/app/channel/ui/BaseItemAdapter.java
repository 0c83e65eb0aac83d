package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import menu.OnMenuItemListener;

/** A list of menu items, episodes or options with one checked position and the listeners the screen sets. */
public abstract class BaseItemAdapter extends RecyclerView.Adapter {
    public List items;
    public int checkedPosition = 0;
    public View selectedView;
    public OnMenuItemListener focusListener;
    public View.OnKeyListener keyListener;
    public EpisodeListener clickListener;

    public BaseItemAdapter(List items) {
        this.items = items;
    }

    public void setData(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
