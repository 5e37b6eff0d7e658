/*
 * Turns a preload response body into a PreloadConfig, with one PreloadResource per entry of the
 * "resources" array.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PreloadConfigParser {

    /** {"resources":[{"url":..,"type":..,"startTime":..,"endTime":..}]}; null when the body is not that JSON. */
    public static PreloadConfig parse(String response) {
        try {
            // A missing "resources" key, a non-object entry or malformed JSON throws. The catch
            // below then returns null rather than a partial list.
            JSONArray items = new JSONObject(response).getJSONArray("resources");
            PreloadConfig config = new PreloadConfig();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                PreloadResource resource = new PreloadResource();
                // Absent strings stay null, and a missing or non-numeric time becomes 0.
                resource.url = item.optString("url", null);
                resource.type = item.optString("type", null);
                resource.startTime = item.optLong("startTime");
                resource.endTime = item.optLong("endTime");
                config.resources.add(resource);
            }
            return config;
        } catch (Exception e) {
            Logger.logError("ssp_preload", "parse failed", e);
            return null;
        }
    }
}
