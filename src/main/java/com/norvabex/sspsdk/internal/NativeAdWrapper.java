/*
 * Full-screen ad shown through QyFullActivity. The constructor links the click handler back to
 * this wrapper. The image view and aspect ratio are filled in by the image load listener before
 * showAd runs. showAd may succeed once: it checks validity, marks the ad shown, starts the page,
 * reports event 12 and calls onAdShow. destroy, a second show or an expiry make it invalid.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.fullscreen.QyFullActivity;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.Map;

/**
 * A full-screen ad rendered by the SDK's own page (QyFullActivity), from the SDK's ad or an ADN
 * native ad (nativeAd, else null). imageView is the page's media view.
 */
public final class NativeAdWrapper extends ImageLoadController implements IQyFullScreenAd {
    public final AdData adData;
    public final QyAdSlot adSlot;
    public QiNativeAd nativeAd;
    public final Context context;
    public final AdClickHandler clickHandler;
    /**
     * Kept as 9:16 until the loaded image gives a real width-to-height ratio.
     */
    public float aspectRatio = 9f / 16f;
    /**
     * volatile because the app may set the listener from a thread other than the one that shows
     * the ad.
     */
    public volatile AdInteractionListener interactionListener;
    public boolean shown;

    public NativeAdWrapper(AdData adData, QyAdSlot adSlot, QiNativeAd nativeAd, Context context, AdClickHandler clickHandler) {
        this.adData = adData;
        this.adSlot = adSlot;
        this.nativeAd = nativeAd;
        this.context = context;
        this.clickHandler = clickHandler;
        // The back-link is made here, so the handler sees this wrapper from construction on.
        clickHandler.adWrapper = this;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (!isValid()) {
            if (interactionListener != null) {
                // An invalid ad answers with code 13 and does not report or open anything.
                interactionListener.onError(13, "ad is not valid");
            }
            return;
        }
        // Set before the page starts, so a second showAd call fails isValid.
        shown = true;
        QyFullActivity.start(activity, adData, adSlot, clickHandler, (QYNiceImageView) imageView, aspectRatio, interactionListener);
        StatisticsReporter.getInstance().reportAdEvent(12, adData, null);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public boolean isValid() {
        // An expireTime of 0 or less never expires; otherwise the ad is valid up to and including
        // that millisecond.
        return !shown && imageView != null && (adData.expireTime <= 0 || adData.expireTime >= System.currentTimeMillis());
    }

    @Override
    public void destroy() {
        // Dropping the image view makes isValid false, so showAd after destroy reports error 13.
        imageView = null;
        nativeAd = null;
    }

    @Override
    public Map getAdExtra() {
        return adData.getAdExtra();
    }

    @Override
    public void win(Map map) {
        adData.setWinInfo(map);
    }

    @Override
    public void loss(Map map) {
        adData.setLossInfo(map);
        // The loss details are recorded on adData before the bid report with code 0 is made for
        // it.
        StatisticsReporter.getInstance().trackBid(0, adData);
    }
}
