package com.norvabex.sspsdk.internal;

/** Start of the SDK's use in this process (made at the first active-use report). */
public final class UsageStats {
    public static volatile UsageStats instance;
    public final long startTime = System.currentTimeMillis();
}
