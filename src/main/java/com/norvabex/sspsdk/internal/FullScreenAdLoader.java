package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.ArrayList;

/**
 * Turns the full-screen response into an ad: an ADN ad is loaded through AdLoader (template: load
 * type 6, else native 2); the SDK's own ad is wrapped for the SDK's full-screen page once its image
 * has loaded.
 */
public final class FullScreenAdLoader implements AdRequestListener {
    public final QyAdSlot adSlot;
    public final Context context;
    public final AdCallbackHolder holder;

    public FullScreenAdLoader(QyAdSlot adSlot, Context context, AdCallbackHolder holder) {
        this.adSlot = adSlot;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onSuccess(AdResponse response) {
        ArrayList<AdData> ads = response.ads;
        final AdData ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null) {
            holder.onFailed(5, "has empty ad.");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenAdListener listener = new FullScreenAdListener(holder, ad);
            if (ad.isAdnAd()) {
                new AdLoader(ad.isTemplate() ? 6 : 2, ad, adSlot, context, listener);
                return;
            }
            NativeAdWrapper wrapper = new NativeAdWrapper(ad, adSlot, null, context, new AdClickHandler(ad));
            QYNiceImageView imageView = new QYNiceImageView(context);
            // handed on once its image has loaded, as AdLoader.onNativeAdLoaded does
            wrapper.imageView = imageView;
            wrapper.loadListener = new NativeAdLoadListener(listener, wrapper);
            imageView.setImageLoadCallback(new ImageLoadCallback(wrapper));
            imageView.setImageUrl(ad.getImageUrl());
        });
    }

    @Override
    public void onError(AdResponse response, int code, String message) {
        holder.onFailed(code, message);
    }
}
