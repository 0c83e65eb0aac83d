/*
 * Long-press handler for MyChannelAdapter rows. It turns on the adapter's showEpg flag, logs the
 * pressed position, and asks the presenter's LiveFragment to toggle the favourite state of the
 * ChannelBean stored as the row's tag. It returns true on every path, so the long press is
 * consumed and no click follows it.
 */
package app.channel.ui;

import android.view.View;

import com.tencent.mars.xlog.Log;

import app.live.LiveFragment;
import app.live.LivePresenter;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppLogUtils;
import strings.StringCipher;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final MyChannelAdapter adapter;
    public final int position;

    public ChannelLongClickListener(MyChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MyChannelAdapter myChannelAdapter = this.adapter;
        myChannelAdapter.showEpg = true;
        LivePresenter presenter = myChannelAdapter.presenter;
        int position = this.position;
        String tag = StringCipher.decode("", "");
        String prefix = StringCipher.decode("", "");
        LiveFragment fragment = presenter.fragment;
        String message = prefix + position;
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(tag, message);
        // MyChannelAdapter.onBindViewHolder sets the tag. A null tag skips the toggle, but showEpg
        // has already been set.
        ChannelBean channel = (ChannelBean) view.getTag();
        if (channel != null) {
            fragment.toggleFavorite(channel, position);
        }
        return true;
    }
}
