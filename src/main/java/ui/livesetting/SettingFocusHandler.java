/*
 * Records which setting row has focus by writing its position in `settingItems` to the dialog's
 * `selectedIndex`, which `showMainSettings` uses to restore focus.
 */
package ui.livesetting;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.SettingBean;
import strings.StringCipher;

public final class SettingFocusHandler implements Function3 {
    public final LiveSettingDialog dialog;

    public SettingFocusHandler(LiveSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        View view = (View) obj;
        Boolean hasFocus = (Boolean) obj2;
        SettingBean item = (SettingBean) obj3;
        Intrinsics.checkNotNullParameter(view, StringCipher.decode("", ""));
        Intrinsics.checkNotNullParameter(item, StringCipher.decode("", ""));
        LiveSettingDialog liveSettingDialog = this.dialog;
        // `hasFocus` is not checked, so both gaining and losing focus write the index. An item
        // missing from the list gives `indexOf` -1, which is clamped to 0, so the first row is
        // used.
        int indexOf = liveSettingDialog.settingItems.indexOf(item);
        liveSettingDialog.selectedIndex = indexOf < 0 ? 0 : indexOf;
        return Unit.INSTANCE;
    }
}
