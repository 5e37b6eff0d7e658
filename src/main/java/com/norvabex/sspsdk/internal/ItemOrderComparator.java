package com.norvabex.sspsdk.internal;

import java.util.Comparator;

/**
 * Ascending by order. Elements that are not PriorityGroup throw ClassCastException.
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        PriorityGroup item1 = (PriorityGroup) o1;
        PriorityGroup item2 = (PriorityGroup) o2;
        return item1.order - item2.order;
    }
}
