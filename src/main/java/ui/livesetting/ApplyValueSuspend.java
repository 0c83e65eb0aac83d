package ui.livesetting;

import i9.p_2;

import org.bitspark.android.utils.AppLogUtils;

import t9.s_2;

public final class ApplyValueSuspend extends c9.i_2 implements p_2 {
    public final SparkSettingsController $controller;
    public final String $value;

    public ApplyValueSuspend(SparkSettingsController sparkSettingsController, String str, a9.d completion) {
        super(completion);
        this.$controller = sparkSettingsController;
        this.$value = str;
    }

    @Override
    public final a9.d create(Object obj, a9.d completion) {
        return new ApplyValueSuspend(this.$controller, this.$value, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyValueSuspend applyValueSuspend = (ApplyValueSuspend) create((s_2) obj, (a9.d) obj2);
        w8.l_2 unit = w8.l_2.a;
        applyValueSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n5.d.E(obj);
        String text = u7.d.t("", "");
        SparkSettingsController controller = this.$controller;
        AppLogUtils.log(controller.activity.settings.position, text);
        controller.activity.settings.selector.select(this.$value);
        return w8.l_2.a;
    }
}
