package com.norvabex.sspsdk.internal;

/**
 * The owner of an ad-network native ad: handles its clicks and its render notice.
 */
public interface NativeAdHost {
    void handleClick(ClickEventWrapper eventWrapper);

    void onRendered();
}
