package com.norvabex.sspsdk.internal;

import java.util.Comparator;

/**
 * Entries of a tier, highest price first.
 */
public final class PriceComparator implements Comparator<WaterfallCodeId> {
    @Override
    public int compare(WaterfallCodeId a, WaterfallCodeId b) {
        return Double.compare(b.price, a.price);
    }
}
