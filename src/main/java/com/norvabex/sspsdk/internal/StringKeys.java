package com.norvabex.sspsdk.internal;

import android.util.SparseArray;

/**
 * Keys of the server's ad extra info, by index.
 */
public final class StringKeys {
    public static final SparseArray<String> keys = new SparseArray<>();

    static {
        // the reward check info the app's server verifies
        keys.put(14, "checkInfo");
    }

    public static String get(int index) {
        return keys.get(index);
    }
}
