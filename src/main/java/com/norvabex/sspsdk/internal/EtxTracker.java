/*
 * Builds etx tracking requests from the query parameters of an ad. It resolves the base URL and
 * signs URLs with RequestSigner, and the shared request building comes from BaseTracker.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tracker utility class for etx events, see {@link BaseTracker}.
 */
public final class EtxTracker extends BaseTracker {
    @Override
    public ArrayList createRequests(int position, AdData adData) {
        HashMap queryParams = buildQueryParams(position, adData);
        // With no query parameters the result is null, not an empty list.
        if (queryParams == null || queryParams.isEmpty()) {
            return null;
        }

        return buildRequests(position, adData, queryParams);
    }

    @Override
    public String getBaseUrl() {
        String baseUrl;
        // The base URL is chosen in this order: the instance's hostUrl, then the cached
        // AdCacheState.etxUrl, then the built-in default, which is also written back to the cache.
        if (TextUtils.isEmpty(hostUrl)) {
            if (!StringUtils.isEmpty(AdCacheState.etxUrl)) {
                baseUrl = AdCacheState.etxUrl;
            } else {
                baseUrl = "https://track.example/etx";
                AdCacheState.etxUrl = "https://track.example/etx";
            }
        } else {
            baseUrl = hostUrl;
        }

        return !baseUrl.contains("?") ? (baseUrl + "?") : baseUrl;
    }


    @Override
    public String signParams(String url) {
        return RequestSigner.sign(url);
    }
}
