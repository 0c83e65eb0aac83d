package ui.livesetting;

import android.app.Activity;

public final class LiveSettingHolder {
    public final Activity activity;
    public final w8.i_2 dialogLazy;

    public LiveSettingHolder(Activity activity) {
        j9.i_2.f(activity, u7.d.t("", ""));
        this.activity = activity;
        this.dialogLazy = new w8.i_2(new DialogFactory(2, this));
    }

    public final void dismissDialog() {
        LiveSettingDialog settingDialog = getSettingDialog();
        if (settingDialog.dialog != null && settingDialog.getDialog().isShowing()) {
            settingDialog.getDialog().dismiss();
        }
    }

    public final LiveSettingDialog getSettingDialog() {
        return (LiveSettingDialog) this.dialogLazy.getValue();
    }
}
