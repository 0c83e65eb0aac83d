package app.channel.ui;

import android.view.KeyEvent;
import android.view.View;

import app.live.LiveFragment;

/** Key listener of the list items: one case per list, chosen by kind. */
public final class KeyListener implements View.OnKeyListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public KeyListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 1:
            case 2: { // brand picture: the screen's key listener decides
                BrandAdapter adapter = (BrandAdapter) owner;
                return adapter.keyListener != null && adapter.keyListener.onKey(v, keyCode, event);
            }
            case 3: { // live channel: past either end of the list, the next group that can show, at its near end
                MyChannelAdapter adapter = (MyChannelAdapter) owner;
                LiveFragment fragment = adapter.presenter.fragment;
                int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == adapter.channels.size() - 1 ? 1
                        : keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0 ? -1 : 0;
                if (step == 0 || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return fragment.onKey(v, keyCode, event);
                }
                for (int i = fragment.getFocusedChannelPosition() + step; i >= 0 && i < fragment.groupAdapter.getItemCount(); i += step) {
                    if (!fragment.isGroupUnavailable(i)) { // it holds the group as selectedGroupId
                        fragment.pendingAction = step > 0 ? 1 : 2;
                        fragment.scrollToGroup(fragment.selectedGroupId);
                        fragment.scheduleSelect();
                        break;
                    }
                }
                return true;
            }
            default: // 4 live group
                return ((GroupAdapter) owner).focusHandler.fragment.onKey(v, keyCode, event);
        }
    }
}
