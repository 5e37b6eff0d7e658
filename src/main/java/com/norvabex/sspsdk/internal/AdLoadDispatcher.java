package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Pre-requests the next ads of a slot, so that the next AdFetcher.fetch of the same slot and mode
 * is answered at once.
 */
public final class AdLoadDispatcher {
    public static final ConcurrentHashMap<String, AdResponse> cache = new ConcurrentHashMap<>();

    public static void preloadAd(QyAdSlot slot, int mode) {
        final String key = slot.getCodeId() + "#" + mode;
        new AdRequestProvider(AdFetcher.params(slot, mode, new AdRequestListener() {
            @Override
            public void onSuccess(AdResponse model) {
                if (model.ads != null && !model.ads.isEmpty()) {
                    cache.put(key, model);
                }
            }

            @Override
            public void onError(AdResponse model, int errorCode, String msg) {
            }
        })).requestAd();
    }

    /**
     * Removes and returns the slot's pre-requested response, or null when there is none or one of
     * its ads has expired.
     */
    public static AdResponse take(QyAdSlot slot, int mode) {
        AdResponse response = cache.remove(slot.getCodeId() + "#" + mode);
        if (response == null) {
            return null;
        }
        for (AdData ad : response.ads) {
            if (ad.expireTime > 0 && ad.expireTime < System.currentTimeMillis()) {
                return null;
            }
        }
        return response;
    }
}
