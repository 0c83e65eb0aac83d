/*
 * Handles focus changes on a single group row; GroupAdapter creates one for each bound row,
 * passing the holder, group key and position. While the adapter is enabled, it copies focus into
 * the row's selected state, reports a gained focus through markFocused, and passes both gains and
 * losses on to the adapter's focusHandler.
 */
package app.channel.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.mars.xlog.Log;

import i18n.Localizer;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;

public final class GroupFocusListener implements View.OnFocusChangeListener {
    public final GroupAdapter adapter;

    public final GroupViewHolder holder;

    public final int groupKey;

    public final int position;

    public GroupFocusListener(@NonNull GroupAdapter adapter, @NonNull GroupViewHolder holder, int groupKey, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupKey = groupKey;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean logEnabled = AppLogUtils.logEnabled;
        Log.i(Localizer.t("", ""),
                Localizer.t("", "") + hasFocus
                        + Localizer.t("", "") + view + Localizer.t("", "")
                        + ((Spark) holder.itemView.getContext()).getCurrentFocus());
        // While the adapter is disabled only the log line runs, so the selected state and
        // focusHandler are left untouched.
        if (!adapter.enabled) {
            return;
        }
        view.setSelected(hasFocus);

        if (hasFocus) {
            adapter.markFocused(groupKey, view);
            Log.i(Localizer.t("", ""), Localizer.t("", "") + view);
        }

        // Only positions still inside orderedKeys reach focusHandler, which keeps rows bound
        // beyond the key list from being reported.
        if (position < adapter.orderedKeys.size()) adapter.focusHandler.onGroupFocusChange(view, hasFocus);
    }
}
