/*
 * Shows one page of entries as a vertical leanback grid: onCreateView builds a bare
 * VerticalGridView and hands it whatever adapter the caller stored in the adapter field
 * beforehand.
 */
package app.program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;

import app.channel.ui.SeasonEpisodeAdapter;
import app.live.BaseFragment;

/** One page of a channel's sources (one season), as a list. */
public final class ProgramListFragment extends BaseFragment {
    public static final String ARG_PAGE = strings.Localizer.localize("", "");
    public SeasonEpisodeAdapter adapter;
    public VerticalGridView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must be assigned before the view is created; a null adapter leaves the grid
        // empty, and assigning the field later does not reach the grid.
        listView = new VerticalGridView(inflater.getContext());
        listView.setAdapter(adapter);
        return listView;
    }
}
