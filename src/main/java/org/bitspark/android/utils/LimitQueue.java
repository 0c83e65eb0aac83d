package org.bitspark.android.utils;

import java.util.LinkedList;

/** A queue holding at most {@code limit} items: offering one more drops the oldest. */
public class LimitQueue<E> extends LinkedList<E> {
    public final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        if (size() >= limit) {
            poll();
        }
        return super.offer(e);
    }
}
