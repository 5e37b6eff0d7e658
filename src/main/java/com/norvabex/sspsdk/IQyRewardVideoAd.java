/*
 * Declares a loaded reward video: showRewardVideoAd returns a boolean, and the listener gets
 * playback events plus onRewardVerify with a map of reward info.
 */
package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

public interface IQyRewardVideoAd {

    boolean showRewardVideoAd(Activity activity);

    void setRewardAdInteractionListener(IAdInteractionListener listener);

    void destroy();

    boolean isValid();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRewardVerify(Map<String, Object> info);
    }
}
