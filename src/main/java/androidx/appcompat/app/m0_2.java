package androidx.appcompat.app;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import ui.livesetting.ApplyValueSuspend;
import ui.livesetting.SparkSettingsController;

/** The program's merged runnables, one case per use: 16 applies the position picked in the live settings. */
public final class m0_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public m0_2(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // runs at once on the posting handler's thread
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                        new ApplyValueSuspend((SparkSettingsController) this.owner, (String) this.value, null));
        }
    }
}
