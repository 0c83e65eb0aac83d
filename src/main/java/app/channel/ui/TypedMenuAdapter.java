/*
 * Menu list adapter with two fixed layouts chosen by the viewType given at construction rather
 * than by the per-position view type: 0 shows season entries, any other value shows audio entries
 * with separate selected and unselected layouts. Both bind the Menu name at each position and mark
 * as selected the row whose position equals checkedPosition. Focus, key and click listeners are
 * attached per row only when the adapter's focusListener, keyListener or clickListener is
 * non-null, and each carries the row position captured at bind time.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import java.util.List;

import org.bitspark.android.beans.Menu;

import ui.ViewUtils;

public final class TypedMenuAdapter extends BaseItemAdapter {
    public final int viewType;

    public TypedMenuAdapter(int viewType, List filters) {
        super(filters);
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // Both branches return the full item count, so the number of rows does not depend on
        // viewType.
        return switch (viewType) {
            case 0 -> items.size();
            default -> items.size();
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Casting the holder relies on onCreateViewHolder having built it for the same viewType,
        // which holds because both methods switch on the field.
        switch (viewType) {
            case 0:
                {
                    SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                    boolean isSelected = (checkedPosition == position);
                    // selectedView is updated only when the checked row is bound.
                    if (isSelected) selectedView = seasonViewHolder.itemView;
                    seasonViewHolder.itemView.setSelected(isSelected);
                    Menu seasonMenu = (Menu) items.get(position);
                    String seasonName = seasonMenu.getName();
                    seasonViewHolder.nameView.setText(seasonName);

                    if (focusListener != null) {
                        // Each bind replaces the row's listeners, so a recycled holder carries the
                        // position and Menu of the row it now shows, not of an earlier one.
                        seasonViewHolder.itemView.setOnFocusChangeListener(
                                new MenuFocusListener(this, position, seasonViewHolder, seasonMenu, 1));
                    }

                    if (keyListener != null) {
                        seasonViewHolder.itemView.setOnKeyListener(new ActionCallback(2, this));
                    }
                    if (clickListener != null) {
                        seasonViewHolder.itemView.setOnClickListener(new ClickListener(this, position, 7));
                    }
                }
                break;
            default:
                {
                    AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                    Menu audioMenu = (Menu) items.get(position);
                    audioViewHolder.selectedText.setText(audioMenu.getName());
                    audioViewHolder.unselectedText.setText(audioMenu.getName());
                    boolean isSelected = checkedPosition == position;
                    audioViewHolder.itemView.setSelected(isSelected);
                    // Exactly one of the two layouts is visible per row: with checkedPosition 2,
                    // row 2 shows its selected layout and rows 0, 1 and 3 show their unselected
                    // ones.
                    if (isSelected) {
                        audioViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                        audioViewHolder.unselectedLayout.setVisibility(View.GONE);
                    } else {
                        audioViewHolder.selectedLayout.setVisibility(View.GONE);
                        audioViewHolder.unselectedLayout.setVisibility(View.VISIBLE);
                    }
                    // The touch listener is set on every audio row, unlike the click and key
                    // listeners, which depend on their fields being set.
                    audioViewHolder.itemView.setOnTouchListener(
                            new PositionTouchListener(this, audioViewHolder, position, 3));
                    if (clickListener != null) {
                        holder.itemView.setOnClickListener(new ClickListener(this, position, 8));
                    }
                    if (keyListener != null) {
                        audioViewHolder.itemView.setOnKeyListener(new ActionCallback(3, this));
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (this.viewType) {
            case 0:
                {
                    view = ViewUtils.inflate(parent, R.layout.item_vod_season, parent, false);
                    SeasonViewHolder seasonHolder = new SeasonViewHolder(view);
                    seasonHolder.nameView = view.findViewById(R.id.item_tv);
                    return seasonHolder;
                }
            default:
                {
                    view = ViewUtils.inflate(parent, R.layout.item_vod_audio, parent, false);
                    AudioViewHolder audioHolder = new AudioViewHolder(view);
                    audioHolder.selectedText = view.findViewById(R.id.tv_selected);
                    audioHolder.unselectedText = view.findViewById(R.id.tv_unselected);
                    ImageView imageView = view.findViewById(R.id.selected_icon);
                    audioHolder.selectedLayout = view.findViewById(R.id.selected_layout);
                    audioHolder.unselectedLayout = view.findViewById(R.id.unselected_layout);
                    return audioHolder;
                }
        }
    }
}
