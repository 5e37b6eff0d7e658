/*
 * Holds one HTTP request's settings and timing. The constructor copies the url, timeouts,
 * callback, test-mode flag and session id from an HttpRequestBuilder, and uses GET when the
 * builder sets no method.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * One HTTP request; in test mode its reply is decrypted with the request id (cipherKey).
 */
public final class AdRequest {
    public String url;
    public String method;
    public byte[] body;
    public String contentType;
    public HashMap<String, String> headers;
    public AdRequestCallback callback;
    public int[] timeouts;
    public boolean encrypted;
    public String cipherKey;
    public long startTime;
    public long finishTime;
    public int retryIndex;

    public AdRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method != null ? builder.method : "GET";
        this.timeouts = builder.timeoutsMs;
        this.callback = builder.listener;
        this.encrypted = builder.testMode;
        this.cipherKey = builder.sessionId;
    }
}
