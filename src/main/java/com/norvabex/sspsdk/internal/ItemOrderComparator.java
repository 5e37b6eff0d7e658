/*
 * Orders PriorityGroup objects in ascending order of their order field; arguments of any other
 * type throw ClassCastException.
 */
package com.norvabex.sspsdk.internal;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        PriorityGroup first = (PriorityGroup) o1;
        PriorityGroup second = (PriorityGroup) o2;
        return first.order - second.order;
    }
}
