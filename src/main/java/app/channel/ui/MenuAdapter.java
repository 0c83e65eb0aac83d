/*
 * Shows Menu items as text rows. Each item's isSelected flag drives both the row's selected state
 * and bold text. Every bind attaches a FocusListener, a MenuClickListener with code 2 that holds
 * this adapter and the holder, and a MenuKeyListener. The items list and listener are public
 * fields assigned from outside.
 */
package app.channel.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import java.util.ArrayList;

import ui.ViewUtils;
import app.playback.listeners.SparkEventHandler;
import org.bitspark.android.beans.Menu;

public final class MenuAdapter extends GroupBaseAdapter {
    /**
     * getItemCount reads this list directly, so it must be assigned before the RecyclerView
     * queries the adapter.
     */
    public ArrayList items;
    public SparkEventHandler listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        menuViewHolder.itemView.setOnFocusChangeListener(new FocusListener(this));
        Menu menu = (Menu) this.items.get(position);
        String name = menu.getName();
        TextView textView = menuViewHolder.textView;
        textView.setText(name);
        menuViewHolder.itemView.setSelected(menu.isSelected());
        // The typeface is set on both branches because a recycled holder would otherwise keep bold
        // text from a previously selected item.
        if (!menu.isSelected()) {
            textView.setTypeface(null, Typeface.NORMAL);
        } else {
            textView.setTypeface(null, Typeface.BOLD);
        }
        menuViewHolder.itemView.setOnClickListener(new MenuClickListener(this, 2, menuViewHolder));
        menuViewHolder.itemView.setOnKeyListener(new MenuKeyListener(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewUtils.inflate(viewGroup, R.layout.item_live_source, viewGroup, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(inflate);
        menuViewHolder.textView = (TextView) inflate.findViewById(R.id.tv);
        return menuViewHolder;
    }
}
