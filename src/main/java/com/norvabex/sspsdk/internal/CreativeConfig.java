package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Display settings of the full-screen page, read from the ad's creative JSON (keys are the field
 * names). interactionType: 1 shake, 2 twist; layoutType 0: padded layout.
 */
public final class CreativeConfig {
    public int interactionType;
    public int twistStyle;
    public float twistThreshold;
    public int shakeMode;
    public float shakeThreshold;
    public long shakeInterval;
    public int[] closeSize;
    public int layoutType;

    public CreativeConfig(JSONObject json) {
        interactionType = json.optInt("interactionType");
        twistStyle = json.optInt("twistStyle");
        twistThreshold = (float) json.optDouble("twistThreshold", 45);
        shakeMode = json.optInt("shakeMode");
        shakeThreshold = (float) json.optDouble("shakeThreshold", 15);
        shakeInterval = json.optLong("shakeInterval", 1000L);
        layoutType = json.optInt("layoutType");
        JSONArray size = json.optJSONArray("closeSize");
        if (size != null && size.length() >= 2) {
            closeSize = new int[]{size.optInt(0), size.optInt(1)};
        }
    }
}
