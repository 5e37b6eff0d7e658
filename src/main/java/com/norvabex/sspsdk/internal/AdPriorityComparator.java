/*
 * Sorts AdData by ascending priority, taking B's priority from A's, so lower values come first.
 */
package com.norvabex.sspsdk.internal;

import java.util.Comparator;

public final class AdPriorityComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        AdData adA = (AdData) o1;
        AdData adB = (AdData) o2;
        return adA.priority - adB.priority;
    }
}
