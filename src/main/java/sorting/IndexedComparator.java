package sorting;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

/** Orders by index; kind 4: the group models by their group id. */
public final class IndexedComparator implements Comparator<Object> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((GroupBeanModel) a).group_id, ((GroupBeanModel) b).group_id);
    }
}
