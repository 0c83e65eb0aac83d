package com.youth.banner.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** The program's merged click listeners, one case per use: 1 hands a settings dialog item to its handler. */
public final class a_2 implements View.OnClickListener {
    public final Function1 handler;
    public final int kind;
    public final Object item;

    public a_2(Function1 handler, int kind, Object item) {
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
