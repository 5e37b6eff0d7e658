/*
 * Plain settings holder for one HTTP request; the method starts as GET.
 */
package com.norvabex.sspsdk.internal;

public final class HttpRequestBuilder {
    public String method = "GET";
    public String url;
    public int[] timeoutsMs;
    public boolean testMode;
    public String sessionId;
    public AdRequestCallback listener;
}
