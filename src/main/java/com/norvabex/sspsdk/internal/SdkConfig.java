package com.norvabex.sspsdk.internal;

/** The SDK's debug log sink. */
public final class SdkConfig {
    public void log(String line) {
        Logger.logDebugArgs("ssp_log", line);
    }
}
