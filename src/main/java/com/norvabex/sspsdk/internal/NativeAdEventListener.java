/*
 * Turns native ad SDK events into calls on a NativeAdHost: clicks become click events and
 * rendering is passed on. Status and progress events are ignored.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.unionsdk.QiNativeAd;

@SuppressWarnings("unchecked")
public final class NativeAdEventListener implements QiNativeAd.AdEventListener {
    public final NativeAdHost owner;

    public NativeAdEventListener(NativeAdHost adHost) {
        this.owner = adHost;
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onAdStatusChanged(int status, QiNativeAd qiNativeAd) {
    }

    @Override
    public void onAdCreativeClicked(View adControlView, QiNativeAd qiNativeAd) {
        // A creative click and a plain click build the same click event: type GRAPHIC, the clicked
        // view, and that view's coordinate. Both are handed to the host's handleClick.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.view = adControlView;
        clickEvent.type = ClickType.GRAPHIC;
        clickEvent.location = AdUtils.getViewCoordinate(adControlView);
        ClickEventWrapper eventWrapper = new ClickEventWrapper(clickEvent);

        owner.handleClick(eventWrapper);
    }

    /**
     * Playback progress is ignored.
     */
    @Override
    public void onAdProgress(int progress, long duration, long total, String videoUrl, QiNativeAd qiNativeAd) {
    }

    @Override
    public void onAdClicked(View adControlView, QiNativeAd qiNativeAd) {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.view = adControlView;
        clickEvent.type = ClickType.GRAPHIC;
        clickEvent.location = AdUtils.getViewCoordinate(adControlView);
        ClickEventWrapper eventWrapper = new ClickEventWrapper(clickEvent);

        owner.handleClick(eventWrapper);
    }

    @Override
    public void onAdRendered(QiNativeAd qiNativeAd) {
        // Only the rendered signal is passed to the host; the ad object is not.
        owner.onRendered();
    }
}
