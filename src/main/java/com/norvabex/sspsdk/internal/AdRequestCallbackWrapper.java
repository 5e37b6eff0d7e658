/*
 * Turns an ad-request result into a banner for a BannerAdListenerWrapper, using only the first ad
 * of the response.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

/**
 * Builds the banner video ad from the first ad of the response, on the main thread.
 */
public final class AdRequestCallbackWrapper implements AdRequestListener {
    public final BannerAdListenerWrapper listener;
    public final Context context;
    public final QyAdSlot adSlot;

    public AdRequestCallbackWrapper(BannerAdListenerWrapper listener, Context context, QyAdSlot adSlot) {
        this.listener = listener;
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public void onSuccess(AdResponse response) {
        ArrayList<AdData> ads = response.ads;
        // A missing list and an empty list both fail with code 5.
        final AdData ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null) {
            listener.onFailed(5, "has empty ad.");
            return;
        }
        // The view is built and delivered on the main thread, while failures reach the listener on
        // whatever thread calls back.
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdView2 banner = new BannerAdView2(context);
            banner.bind(adSlot, ad);
            listener.onLoaded(banner);
        });
    }

    @Override
    public void onError(AdResponse response, int code, String message) {
        // The code and message are passed on unchanged.
        listener.onFailed(code, message);
    }
}
