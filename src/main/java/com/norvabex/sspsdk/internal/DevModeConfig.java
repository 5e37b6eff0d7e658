/*
 * Builds the developer-mode flag lazily, once, from AdSdkConfig's debug setting, using
 * double-checked locking.
 */
package com.norvabex.sspsdk.internal;

/** Developer mode: on when the SDK was started in debug mode. */
public final class DevModeConfig {
    private static volatile DevModeConfig instance;
    public boolean enabled;

    public static DevModeConfig getInstance() {
        if (instance == null) {
            synchronized (DevModeConfig.class) {
                if (instance == null) {
                    // The object is filled in before it is assigned to the volatile field, so no
                    // thread can see it with enabled unset.
                    DevModeConfig config = new DevModeConfig();
                    config.enabled = AdSdkConfig.isDebugMode();
                    instance = config;
                }
            }
        }
        return instance;
    }
}
