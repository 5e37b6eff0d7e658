/*
 * Turns the ad server's JSON reply into an AdResponse and writes reply metadata into the request
 * context. As side effects, a non-empty cookie is cached in memory and stored, and a non-empty
 * waterfall config is stored and the cached WaterfallConfig cleared. Ads and bids are read into
 * AdData with one continuous index across both lists.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the ad server's JSON reply:
 * {"resultCode": int (non-zero = usable), "responseId", "requestId", "reportKey", "errorMessage",
 * "extraInfo", "azId", "trackingMode": int, "cookie", "errorMessages": {k: msg},
 * "ads": [ad, ...] (absent = no ads), "bids": [ad, ...], "detail": {wid: {...}}}.
 * Each ad object is read by AdData.
 */
public final class AdResponseParser {
    public static AdResponse parse(String body, AdRequestContext context) throws JSONException {
        JSONObject json = new JSONObject(body);
        AdResponse resp = new AdResponse();
        resp.resultCode = json.optInt("resultCode");
        resp.trackingMode = json.optInt("trackingMode");
        resp.azId = json.optString("azId");
        resp.detailData = json.optJSONObject("detail");
        JSONObject errors = json.optJSONObject("errorMessages");
        resp.errorMessages = errors != null ? AdUtils.jsonToMap(errors) : null;
        context.responseId = json.optString("responseId");
        // With the key absent, the context keeps the value it already has.
        context.requestId = json.optString("requestId", context.requestId);
        context.reportKey = json.optString("reportKey", context.reportKey);
        context.errorMessage = json.optString("errorMessage");
        context.extraInfo = json.optString("extraInfo");
        String cookie = json.optString("cookie");
        // Only a non-empty cookie replaces the cached one, both in memory and under "dck" in
        // "iad_dev".
        if (!StringUtils.isEmpty(cookie)) {
            AdCacheState.cookie = cookie;
            AdStorage.getInstance(AppContextHolder.context).putString("iad_dev", "dck", cookie);
        }
        // the waterfall settings, "<groupKey>||<Base64 JSON>", read by WaterfallConfig anew
        String waterfall = json.optString("waterfallConfig");
        if (!StringUtils.isEmpty(waterfall)) {
            AdStorage.getInstance(AppContextHolder.context).putString("iad_dev", "wadnc", waterfall);
            // Clearing the cached instance means the next reader builds it again from the stored
            // text.
            WaterfallConfig.instance = null;
        }
        resp.ads = readAds(json.optJSONArray("ads"), context, resp, 0);
        // Bid indexes continue after the ads: with 3 ads, the first bid gets index 3.
        resp.bidList = readAds(json.optJSONArray("bids"), context, resp, resp.ads == null ? 0 : resp.ads.size());
        // Only ads are counted, not bids.
        resp.responseCount = resp.ads == null ? 0 : resp.ads.size();
        return resp;
    }

    private static ArrayList<AdData> readAds(JSONArray array, AdRequestContext context, AdResponse resp, int first) throws JSONException {
        if (array == null) {
            // A missing array gives null, while an empty array gives an empty list.
            return null;
        }
        ArrayList<AdData> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws on any element that is not an object, which aborts the whole
            // parse.
            list.add(new AdData(array.getJSONObject(i), context, resp, first + i));
        }
        return list;
    }
}
