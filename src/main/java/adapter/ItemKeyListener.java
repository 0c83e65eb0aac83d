package adapter;

import android.view.KeyEvent;
import android.view.View;

import org.bitspark.android.beans.SettingBean;

/** Keys on a settings dialog item: right on a setting opens its options. */
public final class ItemKeyListener implements View.OnKeyListener {
    public final Object option;

    public ItemKeyListener(Object option) {
        this.option = option;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && this.option instanceof SettingBean) {
            return event.getAction() != KeyEvent.ACTION_DOWN || view.performClick();
        }
        return false;
    }
}
