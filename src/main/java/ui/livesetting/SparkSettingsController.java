/*
 * Connects the host activity's settings button to the live settings dialog. The dialog holder is
 * created lazily through `DialogFactory` kind 0, a `SettingCallback` kind 0 is kept as the source
 * listener, and button clicks go to `SettingsButtonListener`. `isOpen` reports whether the dialog
 * is showing without forcing the holder to be created.
 */
package ui.livesetting;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.Spark;
import strings.StringCipher;

public final class SparkSettingsController {
    public final Spark activity;
    public final Lazy dialogHolder;
    public final SettingCallback sourceSelectedListener;

    public SparkSettingsController(Spark activity) {
        Intrinsics.checkNotNullParameter(activity, StringCipher.decode("", ""));
        this.activity = activity;
        this.dialogHolder = LazyKt.lazy(new DialogFactory(0, this));
        this.sourceSelectedListener = new SettingCallback(0, this);
        // The listener is registered in the constructor, so the activity's `settingsButton` must
        // already be non-null at this point, or a `NullPointerException` follows.
        activity.settingsButton.setOnClickListener(new SettingsButtonListener(1, this));
    }

    public final boolean isOpen() {
        // `isInitialized` is checked first, so when the holder has never been built this returns
        // false without creating it. If the holder exists but its dialog does not,
        // `getSettingDialog` builds the dialog here.
        return dialogHolder.isInitialized() && getDialogHolder().getSettingDialog().dialog != null
                && getDialogHolder().getSettingDialog().dialog.isShowing();
    }

    public final LiveSettingHolder getDialogHolder() {
        return (LiveSettingHolder) this.dialogHolder.getValue();
    }
}
