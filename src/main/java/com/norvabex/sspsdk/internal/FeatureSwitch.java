package com.norvabex.sspsdk.internal;

/**
 * Global switch for the ADN aggregation path: skips the SDK's own code-id check, sends the ADN
 * token, and routes full-screen loads through the session scheduler.
 */
public final class FeatureSwitch {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
