/*
 * Holds an audio track row's selected and unselected text and layouts; the fields stay null until
 * the adapter assigns them.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView selectedText;
    public TextView unselectedText;
    public View selectedLayout;
    public View unselectedLayout;

    public AudioViewHolder(View view) {
        super(view);
    }
}
