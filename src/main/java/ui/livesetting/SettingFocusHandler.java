package ui.livesetting;

import android.view.View;

import i9.q_2;

import org.bitspark.android.beans.SettingBean;

public final class SettingFocusHandler implements q_2 {
    public final LiveSettingDialog dialog;

    public SettingFocusHandler(LiveSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void a(Object obj, Object obj2, Object obj3) {
        View view = (View) obj;
        Boolean hasFocus = (Boolean) obj2;
        SettingBean item = (SettingBean) obj3;
        j9.i_2.f(view, u7.d.t("", ""));
        j9.i_2.f(item, u7.d.t("", ""));
        LiveSettingDialog liveSettingDialog = this.dialog;
        int indexOf = liveSettingDialog.settingItems.indexOf(item);
        liveSettingDialog.selectedIndex = indexOf < 0 ? 0 : indexOf;
    }
}
