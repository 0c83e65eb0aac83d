package ui.livesetting;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Posted steps of the live settings, by kind: 16 applies the position picked. */
public final class ApplyValueRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ApplyValueRunnable(Object owner, int kind, Object value) {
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
