/*
 * Immutable summary of one HTTP exchange, with a compact detail string and a readable message
 * derived from the code.
 */
package com.norvabex.sspsdk.internal;

/**
 * Outcome of one HTTP exchange: code 200 on success, else the HTTP status or HttpClient's
 * negative code (-1 no connection, -2 encoding, -3 protocol, -4 timeout, -5 url/IO, -6 SSL, -7 other).
 */
public final class HttpResult {
    public final int code;
    public final int cost;
    public final int retryIndex;
    public final String detail;
    public final String message;

    /**
     * Shorthand for success: the code is 200.
     */
    public HttpResult(int cost, int retryIndex) {
        this(200, cost, retryIndex);
    }

    public HttpResult(int code, int cost, int retryIndex) {
        this.code = code;
        this.cost = cost;
        this.retryIndex = retryIndex;
        // For example, code 404, cost 120 and retry 1 give "code:404;cost:120;retry:1".
        this.detail = "code:" + code + ";cost:" + cost + ";retry:" + retryIndex;
        this.message = messageOf(code);
    }

    private static String messageOf(int code) {
        switch (code) {
            case -1: return "no connection";
            case -2: return "encoding error";
            case -3: return "protocol error";
            case -4: return "timeout";
            case -5: return "url or io error";
            case -6: return "ssl error";
            case -7: return "unknown error";
            // Any 2xx code reads "ok"; other codes, including unlisted negatives, read as "http"
            // plus the code, such as "http 404".
            default: return code >= 200 && code < 300 ? "ok" : "http " + code;
        }
    }

    @Override
    public String toString() {
        return this.code + " (" + this.message + ")";
    }
}
