/*
 * Loads one ad through the union SDK client that matches the ad data's network type and reports
 * the outcome. The constructor builds a one-ad slot and starts the request at once, passing this
 * object as the listener. The SDK then calls back into onAdLoaded, onNativeAdLoaded or
 * onLoadError. onAdLoaded wraps the ad and hands it to the callback's owner, and onNativeAdLoaded
 * builds a native wrapper and starts loading its logo image. Every outcome is also reported to
 * AdReporter along with the time since construction.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.SystemClock;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

/**
 * Requests a full screen ad through the union SDK and reports the load result.
 */
@SuppressWarnings("unused")
public final class AdLoader implements QiClient.AdListener, QiClient.NativeAdListener {
    /**
     * The start time is taken when the object is created, from the monotonic elapsedRealtime
     * clock. Every reported load duration subtracts it: started at 10,000 and loaded at 10,350
     * gives 350 ms.
     */
    public final Long startTime = SystemClock.elapsedRealtime();

    public final AdData adInfo;

    public final QyAdSlot adSlot;

    public final Context context;

    public final FullScreenAdListener callback;

    public AdLoader(int loadType, AdData adInfo, QyAdSlot adSlot,
                    Context context, FullScreenAdListener callback) {
        // The fields are assigned before the client lookup because a failed lookup calls
        // onLoadError, which reads adInfo and callback.
        this.callback = callback;
        this.adInfo = adInfo;
        this.context = context;
        this.adSlot = adSlot;

        QiClient client;
        try {
            client = QiClientFactory.getQiClient(adInfo.adnType, context);
        } catch (Throwable t) {
            // Any Throwable from the factory becomes load error -999. The constructor then returns
            // without making a request.
            onLoadError(-999, "adn type not support!");

            return;
        }

        // build qi slot used for ad request
        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(adInfo.adnCodeId)
                .count(1)
                .adType(loadType)
                .token(adInfo.getToken()).build();

        // A loadType of 6 selects the template request, and any other value selects the plain
        // request. Both report back to this object.
        if (6 == loadType) {
            client.loadTemplateAd(qiSlot, this);
        } else {
            client.loadAd(qiSlot, this);
        }
    }

    /**
     * Ad request success callback, receives the loaded ads.
     *
     * @param ads loaded ads, the first one is used.
     */
    @Override
    public void onAdLoaded(List ads) {
        // Only the first loaded ad is used, so the list must hold at least one element.
        FullScreenAdImpl fullScreenAd = new FullScreenAdImpl(adInfo, (QiAd) ads.get(0));
        callback.owner.onLoaded(fullScreenAd);

        AdReporter.getInstance().reportLoadResult(adInfo, (SystemClock.elapsedRealtime() - startTime), "", 0, true);
    }

    /**
     * Ad request error callback, respond different error details depending on the {@code code}.
     *
     * @param code    code to specify type of error.
     * @param message ad request error message
     */
    @Override
    public void onLoadError(int code, String message) {
        String errorMessage = AdUtils.buildErrorMessage(message, adInfo.adnType, code);

        Logger.logError("ssp_fullscreen", "loadTemplateAd(): error, adId:"
                + adInfo.adId + ";" + errorMessage, null);

        // The listener always gets the fixed code 12 with the composed message. The report below
        // gets the raw message and the network's own code.
        callback.onError(12, errorMessage);

        AdReporter.getInstance().reportLoadResult(adInfo, SystemClock.elapsedRealtime() - startTime, message, code, false);
    }

    @Override
    public void onNativeAdLoaded(List list) {
        QiNativeAd qiNativeAd = (QiNativeAd) list.get(0);

        NativeAdWrapper adWrapper =
                new NativeAdWrapper(adInfo, adSlot, qiNativeAd, context,
                        new CustomizeVideoTracker(adInfo, qiNativeAd));

        NativeAdLoadListener listener = new NativeAdLoadListener(this, adWrapper);

        QYNiceImageView logoView = new QYNiceImageView(context);
        adWrapper.imageView = logoView;
        adWrapper.loadListener = listener;
        logoView.setImageLoadCallback(new ImageLoadCallback(adWrapper));
        logoView.setImageUrl(adInfo.getImageUrl());

        adWrapper.imageView = logoView;

        // Success is reported as soon as the logo image request has been started.
        AdReporter.getInstance().reportLoadResult(adInfo, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }
}
