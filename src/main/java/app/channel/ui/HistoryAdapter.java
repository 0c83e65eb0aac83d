/*
 * Shows viewing history rows through a filter that hides some entries. The constructor keeps the
 * full list in allItems and starts HistoryFilter with a null constraint. Android's Filter runs in
 * the background, so items stays the full list until publishResults replaces it and notifies. Each
 * bound row shows the visit time and name. For a live channel the second line is its current
 * program from EpgCache; for any other entry it is the playback time and subtitle. The selected
 * row is marked, it gets the focus background only while focusPosition is not negative, and each
 * row gets a click listener.
 */
package app.channel.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.bitspark.android.Constants;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppLogUtils;

import app.api.ChannelGroups;
import app.api.EpgCache;
import strings.Localizer;
import ui.ViewUtils;

public final class HistoryAdapter extends BaseFocusAdapter implements Filterable {
    static {
        Localizer.get("", "");
    }

    public final SimpleDateFormat dateFormat = new SimpleDateFormat(Localizer.get("", ""), Locale.getDefault());
    /**
     * Same value as the base class videoType; the filter reads this field.
     */
    public final Constants.VIDEO_TYPE videoType2;
    public List items;
    public final List allItems; // what the filter picks from: items only holds what it let through
    public EpisodeListener selectListener;

    public HistoryAdapter(List list, Constants.VIDEO_TYPE playback) {
        super(playback);
        videoType2 = playback;
        // Both fields start as the same list; the filter later puts a new list in items, so
        // allItems keeps every entry.
        items = list;
        allItems = list;
        (new HistoryFilter(this)).filter((CharSequence) null);
    }

    @Override
    public final Filter getFilter() {
        return new HistoryFilter(this);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        HistoryBean historyBean;
        // The selected row is always marked with setSelected, but it gets the focused look only
        // while focusPosition is 0 or more. After moveFocus sets -1, row 0 stays selected without
        // the focus background.
        boolean isSelected = i == selectedPosition;
        boolean isFocused = isSelected && focusPosition >= 0;
        viewHolder.itemView.setSelected(isSelected);

        historyBean = (HistoryBean) items.get(i);
        viewHolder.visitAt.setText(dateFormat.format(historyBean.date));
        viewHolder.name.setText(historyBean.name);

        int epgId;
        // Live entries whose channel is missing from channelsById take the else branch and show a
        // playback time instead.
        if (historyBean.type == Constants.VIDEO_TYPE.BSLIVE && ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(historyBean.chid) != null) {
            // Channels may share the EPG of another channel
            epgId = ((ChannelBean) ChannelGroups.channelsById.get(historyBean.chid)).getEpgSameAs() > 0
                    ? ((ChannelBean) ChannelGroups.channelsById.get(historyBean.chid)).getEpgSameAs() : historyBean.chid;
            // Only the first current program is shown; a null or empty result leaves the line
            // blank.
            ArrayList programs = EpgCache.getCurrentPrograms(epgId);
            viewHolder.programNow.setText(
                    (programs == null || programs.isEmpty())
                            ? ""
                            : ((EpgBeans.EpgBean) programs.get(0)).getName()
            );
        } else {
            boolean logEnabled = AppLogUtils.enabled;
            // A new formatter is built on each bind, with its time zone set before lastPosition is
            // formatted.
            SimpleDateFormat timeFormat = new SimpleDateFormat(Localizer.get("", ""), Locale.CHINESE);
            timeFormat.setTimeZone(TimeZone.getTimeZone(Localizer.get("", "")));
            viewHolder.programNow.setText(timeFormat.format(historyBean.lastPosition) + " " + historyBean.subTitle);
        }

        if (isFocused) {
            viewHolder.name.setTextColor(Color.WHITE);
            viewHolder.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_focus_bg);
        } else {
            // White with alpha 0xAF, dimmer than the focused white.
            viewHolder.name.setTextColor(0xAFFFFFFF);
            viewHolder.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_unfocus_bg);
        }

        // The listener keeps the position from bind time, so it stays right only while rows are
        // rebound after list changes.
        viewHolder.itemView.setOnClickListener(new ClickListener(this, i, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewUtils.inflate(viewGroup, R.layout.history_item, viewGroup, false);
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(inflate);
        historyViewHolder.name = inflate.findViewById(R.id.history_name);
        historyViewHolder.programNow = inflate.findViewById(R.id.program_now);
        // Child views are looked up once at creation and held on the holder for later binds.
        historyViewHolder.visitAt = inflate.findViewById(R.id.visit_at);
        return historyViewHolder;
    }
}
