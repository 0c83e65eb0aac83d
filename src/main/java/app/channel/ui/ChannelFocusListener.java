package app.channel.ui;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** A focused live channel becomes the selected view, and the list's select listener hears of it. */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final MyChannelAdapter adapter;
    public final int position;
    public final ChannelBean channel;

    public ChannelFocusListener(MyChannelAdapter adapter, int position, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        v.setSelected(hasFocus);
        if (!hasFocus) return;
        adapter.setSelectedView(v);
        adapter.onSelectListener.onFocusChange(v, true);
    }
}
