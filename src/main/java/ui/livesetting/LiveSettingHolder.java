/*
 * Owns the activity and creates a `LiveSettingDialog` lazily through `DialogFactory` kind 2 on the
 * first `getSettingDialog` call. `dismissDialog` closes that dialog only if it is showing.
 */
package ui.livesetting;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import strings.StringCipher;

public final class LiveSettingHolder {
    public final Activity activity;
    public final Lazy dialogLazy;

    public LiveSettingHolder(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringCipher.decode("", ""));
        this.activity = activity;
        this.dialogLazy = LazyKt.lazy(new DialogFactory(2, this));
    }

    public final void dismissDialog() {
        // Calling `dismissDialog` builds the setting dialog if it does not exist yet.
        LiveSettingDialog settingDialog = getSettingDialog();
        // The field is checked for null before calling `getDialog`, because `getDialog` throws on
        // null.
        if (settingDialog.dialog != null && settingDialog.getDialog().isShowing()) {
            settingDialog.getDialog().dismiss();
        }
    }

    public final LiveSettingDialog getSettingDialog() {
        return (LiveSettingDialog) this.dialogLazy.getValue();
    }
}
