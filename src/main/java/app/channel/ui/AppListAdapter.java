/*
 * Lists the device's launcher activities and starts the chosen one when its row is clicked. The
 * constructor asks the package manager once for activities that match ACTION_MAIN with
 * CATEGORY_LAUNCHER. getItemCount and onBindViewHolder both read that fixed list, so apps
 * installed later appear only in a new adapter. The highlighted row follows selectedPosition,
 * which the inherited key-navigation state holds.
 */
package app.channel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import ui.ViewUtils;
import app.playback.listeners.FocusState;
import org.bitspark.android.utils.AppLogUtils;
import strings.StringCipher;

public final class AppListAdapter extends KeyNavAdapter {
    public static final String LOG_TAG = StringCipher.decode("", "");
    public Context context3;
    /** The box's launchable apps. */
    public final java.util.List<ResolveInfo> apps;

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        String message = StringCipher.decode("", "") + position
                + StringCipher.decode("", "") + this.selectedPosition
                + StringCipher.decode("", "") + this.pendingPosition;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(LOG_TAG, message);
        // Only the row at selectedPosition gets the selected state, which drives the item's
        // selected-state drawables.
        boolean selected = position == this.selectedPosition;
        if (selected) {
            int pending = this.pendingPosition;
        }
        appViewHolder.itemView.setSelected(selected);
        ResolveInfo app = apps.get(position);
        // Icon and label come from the package manager on every bind, so nothing is cached between
        // binds.
        appViewHolder.iconView.setImageDrawable(app.loadIcon(context.getPackageManager()));
        appViewHolder.nameView.setText(app.loadLabel(context.getPackageManager()));
        // The intent names the package and activity explicitly, and FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when the context is not an Activity. The lambda captures this
        // row's ResolveInfo, so each rebind replaces the target.
        appViewHolder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_MAIN)
                .setClassName(app.activityInfo.packageName, app.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewUtils.inflate(viewGroup, R.layout.app_item, viewGroup, false);
        AppViewHolder appViewHolder = new AppViewHolder(inflate);
        // Child views are looked up once here and kept in the holder, so binding needs no view
        // searches.
        appViewHolder.iconView = (ImageView) inflate.findViewById(R.id.app_icon);
        appViewHolder.nameView = (TextView) inflate.findViewById(R.id.app_name);
        return appViewHolder;
    }

    public AppListAdapter(Context context, FocusState mode) {
        super(context, mode);
        // Flags 0 adds no extra match filter; the result is whatever the launcher query returns at
        // construction time.
        apps = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }
}
