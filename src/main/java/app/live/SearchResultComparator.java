/*
 * Compares two channels by the getInit() value of their names, ignoring case, so sorting gives
 * case-insensitive alphabetical order. Neither the name nor its init may be null.
 */
package app.live;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Orders search results by channel name. */
public final class SearchResultComparator implements Comparator<ChannelBean> {
    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
