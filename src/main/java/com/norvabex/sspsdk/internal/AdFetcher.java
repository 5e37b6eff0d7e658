package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * Fetches type-3 ads (splash: mode 0, native with timeout: mode 100): a response pre-requested by
 * AdLoadDispatcher is used once, otherwise the ad server is asked.
 */
public final class AdFetcher {

    public void fetch(QyAdSlot slot, int mode, AdRequestListener listener) {
        AdResponse cached = AdLoadDispatcher.take(slot, mode);
        if (cached != null) {
            listener.onSuccess(cached);
            return;
        }
        new AdRequestProvider(params(slot, mode, listener)).requestAd();
    }

    public static AdRequestParams params(QyAdSlot slot, int mode, AdRequestListener listener) {
        AdRequestParams params = new AdRequestParams();
        params.slot = slot;
        params.requestId = AdUtils.md5(slot.getRequestKey());
        params.requestType = mode;
        params.adType = 3;
        params.featureEnabled = FeatureSwitch.isEnabled();
        params.callback = listener;
        return params;
    }
}
