/*
 * Lists VoD menu entries by name for D-pad use. The menu reacts to focus, not clicks: a focused
 * entry is reported through the base adapter's focus listener. The click listener does nothing. A
 * touch requests focus, so touching behaves like moving onto the entry. Each new data set starts
 * with no checked entry.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import java.util.List;

import org.bitspark.android.beans.Menu;

import ui.ViewUtils;

public final class VodMenuAdapter extends BaseItemAdapter {

    public int focusedIndex;

    @Override
    public void setData(List items) {
        // Cleared before the base class takes the new list, so a checked index from the old list
        // never points into the new one.
        checkedPosition = -1;
        super.setData(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        final Menu menu = (Menu) this.items.get(position);
        viewHolder.nameView.setText(menu.getName());
        // Key presses on the entry go to an ActionCallback of kind 1 with this adapter.
        viewHolder.itemView.setOnKeyListener(new ActionCallback(1, this));
        viewHolder.itemView.setOnTouchListener(new PositionTouchListener(this, viewHolder, position, 2));
        // Without a focus listener, entries get no focus handling.
        if (focusListener != null) {
            holder.itemView.setOnFocusChangeListener(
                    new MenuFocusListener(this, position, viewHolder, menu, 0));
        }
        // Makes the entry clickable while the click itself changes nothing.
        holder.itemView.setOnClickListener(new SimpleClickListener(2));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                ViewUtils
                        .inflate(parent, R.layout.item_vod_menu, parent,
                                false);
        MenuViewHolder viewHolder = new MenuViewHolder(view);
        viewHolder.nameView =
                view.findViewById(R.id.item_tv_menu);
        return viewHolder;
    }

    public VodMenuAdapter() {
        // The base adapter starts with a null list; setData supplies it.
        super(null);
    }
}
