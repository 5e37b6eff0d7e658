/*
 * Bundles a loader request, the native ad built for its slot and the ad response into one value
 * held by three final references.
 */
package com.norvabex.sspsdk.internal;

/**
 * 传递广告响应数据
 */
public final class AdContext {

    public final TimedNativeAdLoader request;
    public final NativeAdImpl slotInfo;
    public final AdResponse response;

    public AdContext(TimedNativeAdLoader request, NativeAdImpl slotInfo, AdResponse response) {
        this.request = request;
        this.slotInfo = slotInfo;
        this.response = response;
    }
}
