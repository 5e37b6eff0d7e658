/*
 * Click handler for full-screen ads backed by a union-SDK native ad. Each video lifecycle event
 * first runs the base handling, then is reported to the ad's CustomizeVideo reporter when the ad
 * supplies one. bindView registers the page's views with the native ad so that SDK receives the
 * clicks.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.ArrayList;

public final class CustomizeVideoTracker extends AdClickHandler {

    public final QiNativeAd nativeAd;
    public final QiNativeAd.CustomizeVideo customizeVideo;

    public CustomizeVideoTracker(AdData adData, QiNativeAd qiNativeAd) {
        super(adData);
        this.nativeAd = qiNativeAd;
        // May be null; every report below checks it before calling.
        customizeVideo = qiNativeAd.getCustomizeVideo();
    }

    @Override
    public final void onVideoBreak() {
        super.onVideoBreak();
        if (customizeVideo != null) {
            // Reports the playback position kept by the base handler.
            customizeVideo.reportVideoBreak(currentPosition);
        }
    }

    @Override
    public final void bindView(final FullScreenAdView adView) {
        this.adView = adView;
        // The media and the root are the normal click views, while the download button is
        // registered separately as the third-party click view. The listener routes the native ad's
        // events back to this handler.
        ArrayList<View> clickViews = new ArrayList<>(2);
        clickViews.add(adView.findViewById(R.id.full_screen_media));
        clickViews.add(adView.findViewById(R.id.full_screen_root));


        ArrayList<View> thirdClickViews = new ArrayList<>(1);
        downloadButton = adView.findViewById(R.id.full_screen_download_button);
        thirdClickViews.add(downloadButton);
        nativeAd.registerViewForInteraction(adView, clickViews, thirdClickViews, null,
                new NativeAdEventListener(this));
    }

    @Override
    public final void onVideoError(String error) {
        super.onVideoError(error);
        if (customizeVideo != null) {
            // Reports the current position with -1 for both error codes.
            customizeVideo.reportVideoError(currentPosition, -1, -1);
        }
    }

    @Override
    public final void onVideoStart() {
        super.onVideoStart();
        if (customizeVideo != null) {
            customizeVideo.reportVideoAutoStart();
        }
    }

    @Override
    public final void onVideoComplete() {
        super.onVideoComplete();
        if (customizeVideo != null) {
            customizeVideo.reportVideoFinish();
        }
    }
}
