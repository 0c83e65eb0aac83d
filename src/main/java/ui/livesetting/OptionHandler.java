/*
 * Single-argument callback whose `kind` picks one of three actions. Kind 0 stores a position
 * chosen from a top/bottom label in the activity settings, posts the value to the activity's
 * handler, and closes the dialog. Kind 1 sets the player's resize mode from the chosen
 * display-mode menu and closes the dialog. Other kinds forward recognised option names to a
 * `SettingCallback`. The types of `owner` and `target` depend on the kind and are cast when the
 * callback runs.
 */
package ui.livesetting;

import android.content.Context;

import com.uplay.android.one.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Menu;
import strings.StringCipher;

public final class OptionHandler implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * Callers must pass `owner` and `target` objects whose types match the kind; a mismatch throws
     * `ClassCastException` on the first invoke.
     */
    public OptionHandler(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, StringCipher.decode("", ""));
                Spark owner = (Spark) this.owner;
                // 0 when "Top" was picked, 1 otherwise
                int position = !str.equals(owner.getString(R.string.Top)) ? 1 : 0;
                SparkSettingsController controller = (SparkSettingsController) this.target;
                // The position is stored before posting, so the posted work finds the new value.
                // The work is posted to the handler rather than run inline.
                controller.activity.settings.position = position;
                owner.handler.post(new ApplyValueRunnable(controller, 16, str));
                controller.getDialogHolder().dismissDialog();
                return Unit.INSTANCE;
            case 1:
                Menu ratio = (Menu) obj;
                Intrinsics.checkNotNullParameter(ratio, StringCipher.decode("", ""));
                SparkSettingsController controller2 = (SparkSettingsController) this.target;
                int mode = controller2.activity.playerView.getResizeMode();
                // Compares the name with the localized "original" string; any other name takes the
                // else branch. The result is resize mode 2 for original and 1 otherwise, and
                // `setResizeMode` is skipped when the player is already in that mode.
                boolean isOriginal = Intrinsics.areEqual(ratio.getName(), ((Spark) this.owner).getResources().getString(R.string.original));
                Spark spark = controller2.activity;
                if (isOriginal) {
                    if (2 != mode) {
                        spark.playerView.setResizeMode(2);
                    }
                } else if (1 != mode) {
                    spark.playerView.setResizeMode(1);
                }
                // The dialog is dismissed in both branches, even when the resize mode did not
                // change.
                controller2.getDialogHolder().dismissDialog();
                return Unit.INSTANCE;
            default:
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, StringCipher.decode("", ""));
                Context context = ((LiveSettingHolder) this.owner).activity;
                // Only the three recognised names reach the callback, and other names are silently
                // ignored. All three branches make the same call with the same argument.
                boolean equals = name.equals(context.getString(R.string.Source));
                SettingCallback settingCallback = (SettingCallback) this.target;
                if (equals) {
                    settingCallback.invoke(name);
                } else if (name.equals(context.getString(R.string.Subtitles_Language))) {
                    settingCallback.invoke(name);
                } else if (name.equals(context.getString(R.string.Display_mode))) {
                    settingCallback.invoke(name);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Convenience constructor that fixes the kind at 1, the display-mode action.
     */
    public OptionHandler(SparkSettingsController target, Spark owner) {
        this.kind = 1;
        this.target = target;
        this.owner = owner;
    }
}
