package app.live;

import android.view.View;
import android.widget.AdapterView;

import app.playback.listeners.FocusState;

/** Selection on a list, by kind: 2 the live EPG list. */
public final class EpgSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public EpgSelectedListener(int kind, Object owner) {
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
