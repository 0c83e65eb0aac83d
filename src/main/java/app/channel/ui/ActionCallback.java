package app.channel.ui;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.live.ChannelPagerAdapter;

/** Key listener of the list items: kinds 0-3 hand an item's keys to its list's key listener, 4 turns the season pages. */
public final class ActionCallback implements View.OnKeyListener {
    public final int kind;
    public final Object owner;

    public ActionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 4: { // an episode of a season page: left/right past the page's edge turns the page
                ChannelPagerAdapter adapter = (ChannelPagerAdapter) owner;
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                int direction = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                        : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : 0;
                if (direction == 0 || !(v.getParent() instanceof ViewGroup)
                        || FocusFinder.getInstance().findNextFocus((ViewGroup) v.getParent(), v, direction) != null) {
                    return false;
                }
                int page = adapter.pager.getCurrentItem() + (direction == View.FOCUS_RIGHT ? 1 : -1);
                if (page < 0 || page >= adapter.getItemCount()) return false;
                adapter.pager.setCurrentItem(page);
                return true;
            }
            default: { // 0 episode, 1 menu, 2 season, 3 audio track
                BaseItemAdapter adapter = (BaseItemAdapter) owner;
                return adapter.keyListener != null && adapter.keyListener.onKey(v, keyCode, event);
            }
        }
    }
}
