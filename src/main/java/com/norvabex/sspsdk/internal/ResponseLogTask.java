package com.norvabex.sspsdk.internal;

/** Writes the raw ad-server reply of a request to the debug log (debug mode only). */
public final class ResponseLogTask implements Runnable {
    public final String requestId;
    public final String responseBody;

    public ResponseLogTask(String requestId, String responseBody) {
        this.requestId = requestId;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        if (AdSdkConfig.isDebugMode()) {
            ConfigHolder.defaultInstance.log("[iad response] requestId:" + this.requestId + "; " + this.responseBody + "\n");
        }
    }
}
