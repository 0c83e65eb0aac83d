package app.channel.ui;

import android.view.View;

import app.live.LiveFragment;

/** Focus changes that move a selection, by kind: 3 and 4 a list's selected item, 5 a season page's episode, 6 the live search box. */
public final class SelectionFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public SelectionFocusListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 3: { // a BaseSelectAdapter list: its selected item shows whether the list holds the focus
                BaseSelectAdapter adapter = (BaseSelectAdapter) owner;
                adapter.focusedPosition = hasFocus ? adapter.selectedPosition : -1;
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
            case 4: { // the same for a BaseFocusAdapter list
                BaseFocusAdapter adapter = (BaseFocusAdapter) owner;
                adapter.focusPosition = hasFocus ? adapter.selectedPosition : -1;
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
            case 5: { // an episode of a season page: the focused one is the selected one
                SeasonEpisodeAdapter adapter = (SeasonEpisodeAdapter) owner;
                v.setSelected(hasFocus);
                if (hasFocus) adapter.selectedIndex = adapter.items.indexOf(v.getTag());
                break;
            }
            case 6: { // live search box
                LiveFragment fragment = (LiveFragment) owner;
                fragment.searchDivider.setSelected(hasFocus);
                if (hasFocus && fragment.searchEdit.length() > 0) {
                    LiveFragment.searchChannels(fragment, fragment.searchEdit.getText().toString());
                }
                break;
            }
            default:
                break;
        }
    }
}
