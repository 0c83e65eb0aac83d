package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.live.LiveFragment;
import app.playback.listeners.FocusState;

/** Merged item-selected listener: one case per use, chosen by kind. */
public final class w1_2 implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public w1_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2: // live EPG list: moving on it keeps the focus state on the EPG
                ((LiveFragment) owner).setFocusState(FocusState.EPG);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
