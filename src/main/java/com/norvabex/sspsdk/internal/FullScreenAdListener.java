/*
 * Forwards load success and failure to the owning AdCallbackHolder.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyFullScreenAd;

/**
 * Forwards the full screen ad load result to the owning callback holder.
 */
@SuppressWarnings("unused")
public final class FullScreenAdListener implements AdCallback {
    public final AdData adInfo;

    public final AdCallbackHolder owner;

    public FullScreenAdListener(AdCallbackHolder owner, AdData adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public void onSuccess(Object data) {
        // Data must be an IQyFullScreenAd, or the cast throws ClassCastException.
        owner.onLoaded((IQyFullScreenAd) data);
    }

    @Override
    public void onError(int code, String message) {
        owner.onFailed(code, message);
    }
}
