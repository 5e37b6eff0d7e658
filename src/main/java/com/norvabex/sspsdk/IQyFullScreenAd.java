/*
 * Declares a loaded full-screen ad that also carries the BiddingAd contract: it can take an
 * interaction listener, report isValid, be shown on an Activity and be destroyed.
 */
package com.norvabex.sspsdk;

import android.app.Activity;

import com.norvabex.sspsdk.internal.BiddingAd;

/**
 * A loaded full-screen ad.
 */
public interface IQyFullScreenAd extends BiddingAd {
    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    boolean isValid();

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onError(int code, String message);
    }
}
