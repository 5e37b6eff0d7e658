/*
 * Per-request state created with an id, request key and session id, and later filled in by
 * AdResponseParser.
 */
package com.norvabex.sspsdk.internal;

/**
 * Per-request state shared by the parser, the delivered ads and the reports.
 */
public final class AdRequestContext {
    public final int id;
    public final String requestKey;
    public final String sessionId;
    public boolean isSync;
    public int adType;
    public String requestId;
    public String responseId;
    public String errorMessage;
    public String extraInfo;
    public String reportKey;

    public AdRequestContext(int id, String requestKey, String sessionId) {
        this.id = id;
        this.requestKey = requestKey;
        this.sessionId = sessionId;
        // requestId starts as the session id and reportKey as the request key; the parser replaces
        // them only when the reply carries those keys.
        this.requestId = sessionId;
        this.reportKey = requestKey;
    }
}
