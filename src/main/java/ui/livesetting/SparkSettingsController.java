package ui.livesetting;

import org.bitspark.android.Spark;

public final class SparkSettingsController {
    public final Spark activity;
    public final w8.i_2 dialogHolder;
    public final SettingCallback sourceSelectedListener;

    public SparkSettingsController(Spark activity) {
        j9.i_2.f(activity, u7.d.t("", ""));
        this.activity = activity;
        this.dialogHolder = new w8.i_2(new DialogFactory(0, this));
        this.sourceSelectedListener = new SettingCallback(0, this);
        activity.settingsButton.setOnClickListener(new androidx.mediarouter.app.b_2(1, this));
    }

    public final LiveSettingHolder getDialogHolder() {
        return (LiveSettingHolder) this.dialogHolder.getValue();
    }
}
