/*
 * Compares two ad-type ids for equality.
 */
package com.norvabex.sspsdk.internal;

public final class AdTypeUtils {
    public static boolean isType(int type, int adType) {
        return type == adType;
    }
}
