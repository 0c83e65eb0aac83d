/*
 * Sorts channels by level and then by name ignoring case, and sorts tags by name; the first
 * argument's type picks the rule, so both arguments must be the same kind.
 */
package app.api;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Orders channels by level, then A–Z by name; a group's tags A–Z by name. */
public final class ChannelLevelComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        if (a instanceof ChannelBean) {
            ChannelBean x = (ChannelBean) a;
            ChannelBean y = (ChannelBean) b;
            if (x.getLevel() != y.getLevel()) {
                // Integer.compare avoids the overflow a subtraction could give.
                return Integer.compare(x.getLevel(), y.getLevel());
            }
            return x.getName().getInit().compareToIgnoreCase(y.getName().getInit());
        }
        return ((ChannelBean.TagsBean) a).getName().getInit().compareToIgnoreCase(((ChannelBean.TagsBean) b).getName().getInit());
    }
}
