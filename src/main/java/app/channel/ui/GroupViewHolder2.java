package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder2 extends RecyclerView.ViewHolder {
    public TextView nameView;

    public GroupViewHolder2(View view) {
        super(view);
    }
}
