/*
 * Declares the ad loader's contract. Each load method takes a QyAdSlot describing the placement
 * and a listener for that format, which gets the loaded ad object or, through the AdErrorCallback
 * methods every listener inherits, an error. Native loads hand back a list of ads; the other
 * formats hand back a single ad, and splash listeners also get onTimeout.
 */
package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

/**
 * The SDK's ad loader, obtained from QyClient.createAdNative(context).
 */
public interface IQYNative {

    void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener listener);

    void loadSplashAd(QyAdSlot adSlot, SplashAdListener listener);

    void loadRewardVideoAd(QyAdSlot adSlot, RewardVideoAdListener listener);

    void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener listener);

    void loadBannerAd(QyAdSlot adSlot, BannerAdListener listener);

    interface QYNativeAdListener extends AdErrorCallback {
        void onNativeAdLoad(List<IQyNativeAd> ads);
    }

    interface SplashAdListener extends AdErrorCallback {
        void onSplashAdLoad(IQyNativeAd ad);

        void onTimeout();
    }

    interface RewardVideoAdListener extends AdErrorCallback {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface FullScreenAdListener extends AdErrorCallback {
        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }

    interface BannerAdListener extends AdErrorCallback {
        void onBannerAdLoad(IQyBanner banner);
    }
}
