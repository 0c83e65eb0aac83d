/*
 * A Filter with two modes set by the constructor. Mode 0 keeps channels of cached group -20 whose
 * search text contains the constraint, ignoring case, and replaces the ChannelListAdapter's
 * channel list with them. Mode 1 delegates to a CursorAdapter: it runs the query in
 * performFiltering and swaps the cursor in publishResults. Under the Android Filter contract,
 * performFiltering runs on a worker thread and publishResults on the UI thread. The no-argument
 * constructor leaves owner null, so it must be assigned before filtering.
 */
package app.channel.ui;

import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.Filterable;


import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.api.GroupCache;
import app.strings.Localizer;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

public final class SearchFilter extends Filter {

    public final int mode;

    public Filterable owner;


    public SearchFilter() {
        mode = 1;
    }

    public SearchFilter(ChannelListAdapter adapter) {
        mode = 0;
        owner = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (mode) {

            case 1:

                Cursor cur_ = (Cursor) resultValue;
                CursorAdapter adapter_ = (CursorAdapter) owner;
                return adapter_.convertToString(cur_);

            default:
        }
        return super.convertResultToString(resultValue);
    }


    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {

            case 0:

                FilterResults results = new FilterResults();
                ArrayList resultList = new ArrayList();
                // A null constraint throws here. An empty one matches every channel, since
                // indexOf("") is 0.
                String filterString = constraint.toString().toLowerCase();
                // Assumes group -20 is in the cache; a missing entry throws NullPointerException.
                List channnels = ((Group) GroupCache.groupsById.get(-20)).channnels;
                String tagHeader_ = Localizer.text("", "");
                String filter_ = Localizer.text("", "") + channnels.size();
                Log.i(tagHeader_, filter_);
                for (int i = 0; i < channnels.size(); i++) {
                    filter_ = ((ChannelBean) channnels.get(i)).getSearch() + " " + filterString + " " + ((ChannelBean) channnels.get(i)).getSearch().toLowerCase().indexOf(filterString);
                    Log.i(Localizer.text("", ""), filter_);
                    // Example: search text "CCTV-1 News" lowercases to "cctv-1 news", and the
                    // constraint "news" is found at index 7, so that channel is kept.
                    if (((ChannelBean
                            ) channnels.get(i)).getSearch().toLowerCase().indexOf(filterString) >= 0) {
                        resultList.add((ChannelBean) channnels.get(i));
                    }
                }

                results.count = resultList.size();
                results.values = resultList;
                tagHeader_ = Localizer.text("", "");
                filter_ = Localizer.text("", "") + results.count;
                Log.i(tagHeader_, filter_);
                return results;

            default:

                CursorAdapter adapter = (CursorAdapter) owner;

                // Runs on the filter's worker thread, so the adapter's query does not block the
                // UI.
                Cursor cursor = adapter.runQueryOnBackgroundThread(constraint);
                FilterResults results2 = new FilterResults();
                if (cursor != null) {
                    results2.count = cursor.getCount();
                    results2.values = cursor;
                } else {
                    // A null cursor yields zero results, and publishResults then keeps the current
                    // cursor.
                    results2.count = 0;
                    results2.values = null;
                }
                return results2;
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {

            case 0:

                ChannelListAdapter adapter_ = (ChannelListAdapter) owner;
                // Replaces the adapter's list contents in place with the matches and then redraws
                // all rows.
                adapter_.channels.clear();
                adapter_.channels.addAll((List) results.values);
                adapter_.notifyDataSetChanged();
                break;

            default:

                CursorAdapter adapter = (CursorAdapter) owner;
                Cursor cursor = adapter.getCursor();
                Object obj = results.values;
                // changeCursor closes the old cursor, so the same cursor is never passed back in,
                // and a null result leaves the current one alone.
                if (obj != null && obj != cursor) {
                    Cursor cur = (Cursor) obj;
                    adapter.changeCursor(cur);
                }
        }
    }
}
