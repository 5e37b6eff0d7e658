package com.norvabex.sspsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A loaded native (feed or splash) ad. The app binds it to its own container view.
 */
public interface IQyNativeAd {
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setVideoAdListener(IQyVideoAdListener listener);

    // the ad's video player view for the app's layout; null for an ad without video
    View getVideoView();

    // the creative's title, for the app's own layout
    String getTitle();

    String getButtonText();

    void destroy();

    interface AdInteractionListener {
        void onAdShow(IQyNativeAd ad);

        void onAdClicked(IQyNativeAd ad);
    }

    interface IQyVideoAdListener {
        void onVideoLoad(IQyNativeAd ad);

        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onProgressUpdate(IQyNativeAd ad, long duration, long current);

        void onVideoAdComplete(IQyNativeAd ad);

        void onVideoError(IQyNativeAd ad, int what, int extra);
    }
}
