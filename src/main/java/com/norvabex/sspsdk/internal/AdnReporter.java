/*
 * Builds a report URL from an ad's tunnel JSON and an extra JSON, then posts it as a request
 * through RequestDispatcher. buildUrl picks the base URL from tunnel's "url", else
 * AdCacheState.reportUrl, else the server's /etx path. It then appends fixed parameters, every
 * non-empty tunnel "trp" entry, and the extra keys listed in paramMap under their short names.
 * report parses extra, tells the ad it lost when action is 0, and dispatches the URL; failures are
 * only logged.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * ADN mid-tier ad reporter
 */
public abstract class AdnReporter {
    /**
     * Maps extra-JSON keys to query parameter names; extra keys absent from this map are never
     * sent.
     */
    public static final Map<String, String> paramMap;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("price", "sp");
        map.put("adnCodeId", "dspz");
        map.put("cardIndex", "cdi");
        map.put("creativeType", "fe_ardt");
        map.put("industry", "fe_aiid");
        map.put("apkName", "pkg");
        map.put("appName", "app");
        map.put("source", "dsps");
        map.put("title", "crt");
        map.put("uuid", "c");
        map.put("entryId", "fe_entry");
        paramMap = Collections.unmodifiableMap(map);
    }

    /**
     * Maps the extra's integer adnType to the "ds" parameter value.
     */
    public static final Map<Integer, String> adnCodeMap;

    static {
        Map<Integer, String> map = new HashMap<>();
        map.put(4, "71000240");
        map.put(8, "71000247");
        map.put(7, "71000248");
        map.put(5, "71000253");
        map.put(9, "71000292");
        map.put(10, "71000293");
        adnCodeMap = Collections.unmodifiableMap(map);
    }

    /**
     * A null or unparsable tunnel leaves jsonObject null, so the fallback URLs are used and no trp
     * parameters are added; extra must be non-null.
     */
    public static String buildUrl(String tunnel, JSONObject extra, int action) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(tunnel);
        } catch (Exception ignore) {
            // ignore
        }

        String url = null;
        if (jsonObject != null) {
            url = jsonObject.optString("url");
        }

        // Uses the cached reportUrl if one exists. Otherwise the configured ad server's etx
        // endpoint is used.
        if (TextUtils.isEmpty(url)) {
            if (!StringUtils.isBlank(AdCacheState.reportUrl)) {
                url = AdCacheState.reportUrl;
            } else {
                url = AdReporter.serverUrl("/etx");
            }
        }

        // 添加尾部空参数字符，便于拼接。
        if (!url.contains("?")) {
            url = url + "?";
        }

        StringBuilder builder = new StringBuilder(url);

        // b is the current Unix time in seconds and dspt is always 2; for example adnType 4 gives
        // ds=71000240, and an unlisted type yields no map entry.
        builder.append("a=").append(action)
                .append("&ds=").append(adnCodeMap.get(extra.optInt("adnType")))
                .append("&b=").append(System.currentTimeMillis() / 1000L)
                .append("&dspt=").append(2);

        // tunnel packed parameters
        if (jsonObject != null) {
            // trp pairs are appended as they are, without encodeValue, and a pair with an empty
            // key or value is skipped.
            JSONObject trpJson = jsonObject.optJSONObject("trp");

            if (trpJson != null) {
                Iterator<String> keys = trpJson.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = trpJson.optString(key);

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.append("&").append(key).append('=').append(value);
                    }
                }
            }
        }

        // ad extra parameters
        Iterator<String> keys = extra.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            // Example: extra {"price":"120","foo":"x"} adds only &sp=120, because foo has no entry
            // in paramMap; values that are empty after encoding are skipped.
            if (paramMap.containsKey(key)) {
                String value = AdUtils.encodeValue(extra.optString(key));

                if (!TextUtils.isEmpty(value)) {
                    builder.append('&').append(paramMap.get(key)).append('=').append(value);
                }
            }
        }

        return builder.toString();
    }

    /**
     * extra must be a JSON object string; if it cannot be parsed, "report error" is logged and
     * neither the loss notice nor the request happens.
     */
    public static void report(int action, final BiddingAd ad, final String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);

            if (action == 0) {
                // For action 0 the ad is told it lost, with price and adnType passed as strings,
                // before the report is sent.
                ad.loss(new HashMap<String, String>() {
                    {
                        put("price", jsonObject.optString("price"));
                        put("adnId", jsonObject.optString("adnType"));
                    }
                });
            }

            // A tunnel extra that is not a String throws here and is caught by the outer handler.
            String tunnel = (String) ad.getAdExtra().get("tunnel");

            try {
                String url = buildUrl(tunnel, jsonObject, action);
                HttpRequestBuilder builder = new HttpRequestBuilder();
                if (url != null) {
                    builder.url = url;
                }
                AdRequest request = new AdRequest(builder);
                AdRequestExecutor requestExecutor = AdRequestExecutor.getInstance();

                // The request is handed to RequestDispatcher together with the shared executor.
                RequestDispatcher.instance.post(new DispatchRunnable(requestExecutor, request));
            } catch (Exception e) {
                Logger.logError("ssp_adn",
                        "report", e);
            }
        } catch (Exception e) {
            Logger.logError("ssp_adn", "report error", e);
        }
    }
}
