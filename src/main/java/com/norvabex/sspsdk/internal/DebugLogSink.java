package com.norvabex.sspsdk.internal;

/** The SDK's debug log sink (its callers write only in debug mode). */
public final class DebugLogSink {
    public void log(String line) {
        android.util.Log.i("ssp_log", line);
    }
}
