package ui.livesetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Builds the settings dialog's pieces: 0 the holder of a controller, 1 back to the main page, 2 the dialog of a holder. */
public final class DialogFactory implements Function0 {
    public final int kind;
    public final Object owner;

    public DialogFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LiveSettingHolder(((SparkSettingsController) this.owner).activity);
            case 1:
                ((LiveSettingDialog) this.owner).showMainSettings();
                return Unit.INSTANCE;
            default:
                return new LiveSettingDialog(((LiveSettingHolder) this.owner).activity);
        }
    }
}
