package app.live;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in a search box, by kind: 3 the live search, 4 the VoD search. */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public SearchTextWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 3: // live search box: list the matching channels
                LiveFragment.searchChannels((LiveFragment) owner, s.toString());
                break;
            case 4: // VoD search box: filter what the server serves for search
                app.live.PlaybackController.search((app.live.PlaybackController) owner, s.toString());
                break;
            default:
                break;
        }
    }
}
