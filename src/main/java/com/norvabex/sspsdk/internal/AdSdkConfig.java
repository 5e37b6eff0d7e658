package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyCustomMade;

import java.util.HashMap;

/**
 * The settings the app gives at SDK start (QyClient).
 */
public final class AdSdkConfig {
    public static String appId;
    /** Encrypts the request query into "ee" and the reply with AdUtils (algorithm 20). */
    public static boolean testMode;
    public static boolean useHttps = true;
    public static boolean tvType;
    public static boolean hostAppMode;
    public static boolean debugMode;
    public static boolean dspIconDisabled;
    public static QyCustomMade customMade;
    public static final HashMap<String, String> userTags = new HashMap<>();

    public static boolean isHostAppMode() {
        return hostAppMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isDspIconDisabled() {
        return dspIconDisabled;
    }
}
