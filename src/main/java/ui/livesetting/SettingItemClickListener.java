package ui.livesetting;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Clicks on a settings dialog item, by kind: 1 hands the item to its handler. */
public final class SettingItemClickListener implements View.OnClickListener {
    public final Function1 handler;
    public final int kind;
    public final Object item;

    public SettingItemClickListener(Function1 handler, int kind, Object item) {
        this.handler = handler;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                if (this.handler != null) {
                    this.handler.invoke(this.item);
                }
        }
    }
}
