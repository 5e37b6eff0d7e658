/*
 * Pings the tracking urls an ad lists under a numeric type, each on the shared executor, and
 * reports the outcome of the coin-grant request. trackResponse first pings the urls registered
 * under its own code, then builds a "coin" ReportEvent from the ad's request context. It folds
 * slot, ad id, HTTP status, reply code and error into one params string and hands the event to
 * AdReporter.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fires an ad's tracking urls of one type (with the "tracking" retry policy), and reports the
 * outcome of the coin-grant request.
 */
public final class CupidTracker {
    /**
     * Created eagerly, so getInstance returns this one object on every call.
     */
    private static final CupidTracker instance = new CupidTracker();

    public static CupidTracker getInstance() {
        return instance;
    }

    /**
     * A null url array is treated as empty. Each non-empty url is pinged in its own submitted
     * task, so the caller's thread never waits and one failing ping does not stop the others.
     */
    public void track(int type, AdData ad, String label) {
        JSONArray urls = ad.getTrackingUrls(type);
        for (int i = 0; urls != null && i < urls.length(); i++) {
            final String url = urls.optString(i);
            if (!StringUtils.isEmpty(url)) {
                SharedInstances.shared.submit(() -> ping(url));
            }
        }
    }

    private static boolean ping(String url) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url = url;
        HttpClient client = new HttpClient();
        client.execute(new AdRequest(builder), 10000);
        // A ping counts as successful only for a status from 200 through 299.
        return client.errorCode >= 200 && client.errorCode < 300;
    }

    /** Codes: 65 granted, 66 timeout, 67 failure or parse error, 68 refused (non-zero code). */
    public static void trackResponse(int code, AdData ad, String slotId, JSONObject json, HttpResult result, String error) {
        instance.track(code, ad, "coin");
        AdRequestContext context = ad.getRequestContext();
        ReportEvent event = new ReportEvent(context);
        event.eventType = "coin";
        event.code = String.valueOf(code);
        event.requestId = context != null ? context.requestId : null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("slot", slotId);
        params.put("ad", ad.adId);
        // http is null when there was no HTTP result, and rc is null when no JSON reply was
        // parsed, as in a timeout or a network failure.
        params.put("http", result != null ? result.code : null);
        params.put("rc", json != null ? json.optInt("code") : null);
        params.put("err", error);
        event.params = AdUtils.joinMap(params, ";", ":", true);
        AdReporter.getInstance().report(context != null ? context.reportKey : null, "cupid", event);
    }
}
