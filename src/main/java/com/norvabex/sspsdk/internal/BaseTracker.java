package com.norvabex.sspsdk.internal;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends one event report: the event's parameters as a signed GET query on {@link #getBaseUrl()}.
 */
public abstract class BaseTracker {
    public String hostUrl;
    // the event's own parameters (ReportKeys or plain keys)
    public Map extra;

    public abstract ArrayList createRequests(int position, AdData ad);

    public abstract String getBaseUrl();

    public abstract String signParams(String url);

    // query parameters of the report of event `position`
    public HashMap buildQueryParams(int position, AdData ad) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(position));
        if (ad != null) {
            params.put("ad", String.valueOf(ad.adId));
            params.put("imp", String.valueOf(ad.impressionId));
            params.put("adn", String.valueOf(ad.adnType));
        }
        params.put("b", String.valueOf(System.currentTimeMillis() / 1000L));
        if (extra != null) {
            for (Object o : extra.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    public ArrayList buildRequests(int position, AdData ad, HashMap params) {
        StringBuilder url = new StringBuilder(getBaseUrl());
        try {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                char last = url.charAt(url.length() - 1);
                if (last != '?' && last != '&') {
                    url.append('&');
                }
                url.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            Logger.logError("ssp_track", "buildRequests", e);
        }
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url = signParams(url.toString());
        ArrayList<AdRequest> requests = new ArrayList<>(1);
        requests.add(new AdRequest(builder));
        return requests;
    }

    public void track(int position, AdData ad) {
        ArrayList requests = createRequests(position, ad);
        if (requests != null) {
            for (Object request : requests) {
                send((AdRequest) request);
            }
        }
    }

    // a GET on the request pool, through the SDK's request executor
    public static void send(AdRequest request) {
        RequestDispatcher.instance.post(new DispatchRunnable(AdRequestExecutor.getInstance(), request));
    }
}
