/*
 * Handles the ADN native-ad load callback: keeps the first ad on the loader, completes the loader,
 * then reports the result and the time elapsed since beginTime.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.List;

/**
 * Keeps the first pre-loaded ADN native ad in the loader and reports the load result.
 */
public final class RewardAdLoadListener implements QiClient.NativeAdListener {
    public final RewardAdLoader loader;
    public final long beginTime;

    public RewardAdLoadListener(RewardAdLoader loader, long beginTime) {
        this.loader = loader;
        this.beginTime = beginTime;
    }

    @Override
    public void onNativeAdLoaded(List ads) {
        // A null or empty list counts as a failure and is reported with code -1 and "empty ad"; a
        // success is reported with code 0 and an empty message.
        boolean loaded = ads != null && !ads.isEmpty();
        if (loaded) {
            loader.nativeAd = (QiNativeAd) ads.get(0);
        }
        loader.complete(loaded);
        AdReporter.getInstance().reportLoadResult(loader.slotInfo, System.currentTimeMillis() - beginTime,
                loaded ? "" : "empty ad", loaded ? 0 : -1, loaded);
    }

    @Override
    public void onLoadError(int code, String message) {
        // The ADN's own code and message are passed on unchanged.
        loader.complete(false);
        AdReporter.getInstance().reportLoadResult(loader.slotInfo, System.currentTimeMillis() - beginTime,
                message, code, false);
    }
}
