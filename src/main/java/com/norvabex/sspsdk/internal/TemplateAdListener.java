/*
 * Bridges a QiClient template reward-video load to the SDK. On success the first returned QiAd is
 * stored on the TemplateRewardVideoAd, wired to the owner's interaction listener and handed to the
 * AdRequestSink. On failure the sink gets code 12. Each outcome goes to
 * AdReporter.reportLoadResult with a success flag.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;

import java.util.List;

/**
 * Passes QiClient load results to TemplateRewardVideoAd. Both outcomes report the elapsed time since
 * startTime.
 */
public final class TemplateAdListener implements QiClient.AdListener {

    public final TemplateRewardVideoAd owner;
    public final AdData adData;
    public final AdRequestSink requestSink;
    public final long startTime;

    public TemplateAdListener(TemplateRewardVideoAd owner, AdData adData, AdRequestSink requestSink, long startTime) {
        this.owner = owner;
        this.adData = adData;
        this.requestSink = requestSink;
        this.startTime = startTime;
    }

    @Override
    public final void onAdLoaded(List list) {
        Logger.logError("ssp_reward", "loadTemplateAd(): success. adId: " + adData.adId, null);

        // A null or empty list is answered and reported as a load error.
        if (list != null && !list.isEmpty()) {
            // Only the first ad is used; any further entries are ignored.
            owner.ad = (QiAd) list.get(0);
            // Set before requestSink.onLoaded, so the ad already carries the owner's interaction
            // listener when the sink receives the owner.
            owner.ad.setInteractionListener(owner.listener);
            requestSink.onLoaded(owner);

            long duration = System.currentTimeMillis() - startTime;
            AdReporter.getInstance().reportLoadResult(owner.adData, duration, "", 0, true);
        } else {
            onLoadError(-999, "no ad");
        }
    }

    @Override
    public final void onLoadError(int code, String errorMsg) {
        String detail = AdUtils.buildErrorMessage(errorMsg, adData.adnType, code);
        Logger.logError("ssp_reward", "loadTemplateAd(): error, adId:" + adData.adId + ";" + detail, null);
        AdSlotInfo slotInfo = owner.adData.slotInfo;
        // The sink always gets code 12, with the detail text that buildErrorMessage builds from
        // the message, adnType and code.
        requestSink.onFailed(12, detail);

        long duration = System.currentTimeMillis() - startTime;
        // The raw errorMsg and code are reported, not the built detail; for an empty list these
        // are "no ad" and -999.
        AdReporter.getInstance().reportLoadResult(owner.adData, duration, errorMsg, code, false);
    }
}
