package com.norvabex.sspsdk.internal;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Whether an ad may count an impression now: 0 = yes (not counted before), 1 = already counted,
 * -1 = no ad.
 */
public final class AdStateChecker {
    public static final Set<AdData> shown = Collections.newSetFromMap(
            Collections.synchronizedMap(new WeakHashMap<AdData, Boolean>()));

    public static int getState(AdData ad) {
        if (ad == null) return -1;
        return shown.contains(ad) ? 1 : 0;
    }

    /** Marks the ad counted; true only for the first call. */
    public static boolean markShown(AdData ad) {
        return shown.add(ad);
    }
}
