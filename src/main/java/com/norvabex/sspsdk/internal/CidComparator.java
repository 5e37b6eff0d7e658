package com.norvabex.sspsdk.internal;

import java.util.Comparator;

/**
 * Entries of a tier, highest price first.
 */
public final class CidComparator implements Comparator<AdImpressionParams> {
    @Override
    public int compare(AdImpressionParams a, AdImpressionParams b) {
        return Double.compare(b.price, a.price);
    }
}
