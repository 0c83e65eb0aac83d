/*
 * Orders programmes by ascending start time; Long.compare sorts earlier times first without
 * overflow.
 */
package app.api;

import java.util.Comparator;

import org.bitspark.android.beans.EpgBeans.EpgBean;

/** Orders programmes by start time. */
public final class EpgBeanComparator implements Comparator<EpgBean> {
    @Override
    public int compare(EpgBean a, EpgBean b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
