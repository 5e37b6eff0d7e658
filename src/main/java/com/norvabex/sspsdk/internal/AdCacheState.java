package com.norvabex.sspsdk.internal;

/**
 * In-memory copies of server-given values that are kept in AdStorage ("dims", "dmu", "dmec",
 * "dmto", "dck"). "dmu" is the ad server's address.
 */
public final class AdCacheState {
    public static String ims;
    public static String dmu;
    public static int errorCount;
    public static int[] timeouts;
    public static String cookie;
    public static String etxUrl;
    public static String reportUrl;
}
