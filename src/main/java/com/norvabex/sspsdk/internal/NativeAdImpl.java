/*
 * Native ad that reports its impression when shown, keeps an optional player view and picks the
 * button text from the ad JSON.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class NativeAdImpl extends NativeAdBase {
    public PlayerSurfaceView playerView;

    public NativeAdImpl(Context context, QyAdSlot adSlot, AdData adData) {
        super(context, adSlot, adData);
    }

    @Override
    public final void onAdShowCheck() {
        // An impression is handled only when bit 1 of showFlags is set and the ad data does not
        // ask to skip it.
        if ((showFlags & 1) != 0x0) {
            if (adData.isImpressionSkipped()) {
                return;
            }

            // The extras carry the stored view coordinate, the live coordinate of adView, the size
            // as "width_height" (for example "720_405"), and the milliseconds since attachTime.
            HashMap<ReportKeys, Object> eventExtra =
                    new HashMap<>(4);
            eventExtra.put(ReportKeys.KEY_VIEW_COORDINATE, viewMetrics.coordinate);
            eventExtra.put(ReportKeys.KEY_TOKEN_VIEW_COORDINATE, AdUtils.getViewCoordinate(adView));
            eventExtra.put(ReportKeys.KEY_AD_VIEW_RECT, viewMetrics.width + "_" + viewMetrics.height);
            eventExtra.put(ReportKeys.KEY_IMPRESSION_INTERVAL_TIME,
                    System.currentTimeMillis() - viewMetrics.attachTime);
            StatisticsReporter.getInstance().reportAdEvent(12, adData, eventExtra);

            // The ad's impressionTag is saved as a string in shared ad storage.
            AdStorage.getInstance(AppContextHolder.context)
                    .putString("iad_spa", "csalio", String.valueOf(adData.impressionTag));
            if (interactionListener != null) {
                interactionListener.onAdShow(this);
            }

            // When the slot supports pre-requests, another ad for the same slot is preloaded with
            // argument 100 after the show.
            if (adSlot.isSupportPreRequest()) {
                AdLoadDispatcher.preloadAd(adSlot, 100);
            }
        }
    }

    @Override
    public final void destroy() {
        // The base cleanup runs first, then the player view is released.
        super.destroy();

        if (playerView != null) {
            playerView.releasePlayer();
        }
    }

    @Override
    public final String getButtonText() {
        // dlButtonTitle is used only when checkAppInstalled is "1" and the app named by apkName is
        // installed; otherwise buttonTitle is used. Either key falls back to the built-in default
        // text when missing.
        boolean checkInstalled = TextUtils.equals(adJson.optString("checkAppInstalled"), "1");
        return adJson.optString(checkInstalled && FileUtils.isAppInstalled(adJson.optString("apkName"))
                ? "dlButtonTitle" : "buttonTitle", "点击跳转至详情页面或第三方应用");
    }
}
