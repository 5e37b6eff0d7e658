package com.norvabex.sspsdk.internal;

/** Raw HTTP outcome of one AdRequest, called on the request thread. */
public interface AdRequestCallback {
    void onResponse(String body, HttpResult result);

    void onFailure(HttpResult result);
}
