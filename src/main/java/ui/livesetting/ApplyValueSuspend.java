/*
 * Runs as a coroutine body. It logs the activity's current settings position, then passes the
 * stored value to the activity's settings selector. `invoke` builds a fresh copy through `create`
 * and runs `invokeSuspend` on it straight away.
 */
package ui.livesetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.bitspark.android.utils.AppLogUtils;
import strings.StringCipher;

public final class ApplyValueSuspend implements Function2 {
    public final SparkSettingsController $controller;
    public final String $value;

    public ApplyValueSuspend(SparkSettingsController sparkSettingsController, String str, Continuation completion) {
        this.$controller = sparkSettingsController;
        this.$value = str;
    }

    /**
     * The scope argument is ignored. Each call gets a new instance that carries the same captured
     * controller and value.
     */
    public final ApplyValueSuspend create(Object obj, Continuation completion) {
        return new ApplyValueSuspend(this.$controller, this.$value, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments are cast to `CoroutineScope` and `Continuation`, so arguments of any other
        // type throw `ClassCastException`. The body runs synchronously, and `invoke` always
        // returns `Unit`.
        ApplyValueSuspend applyValueSuspend = create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        applyValueSuspend.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        // The argument is rethrown only if it is a failed Kotlin `Result`. With the `Unit` passed
        // from `invoke`, this simply returns.
        ResultKt.throwOnFailure(obj);
        String text = StringCipher.decode("", "");
        SparkSettingsController controller = this.$controller;
        // The position is logged before `select` runs, so the log shows the value that was in
        // place when the new value was applied.
        AppLogUtils.log(controller.activity.settings.position, text);
        controller.activity.settings.selector.select(this.$value);
        return Unit.INSTANCE;
    }
}
