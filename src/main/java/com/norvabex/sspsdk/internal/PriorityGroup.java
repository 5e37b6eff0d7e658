package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

/**
 * One waterfall tier: its order (the config's priority) and its code-id entries.
 */
public final class PriorityGroup {
    public final int order;
    public final ArrayList<WaterfallCodeId> items;

    public PriorityGroup(int order, ArrayList<WaterfallCodeId> items) {
        this.order = order;
        this.items = items;
    }
}
