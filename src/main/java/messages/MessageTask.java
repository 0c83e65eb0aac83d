package messages;

import org.bitspark.android.Spark;

/** A message posted to Spark's handler: 3 shows the player once the engine is ready. */
public final class MessageTask implements Runnable {
    public final int kind;

    public MessageTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                Spark.handler.sendEmptyMessage(83);
                break;
        }
    }
}
