/*
 * Holds the server settings of one reward-video overlay. The constructor copies each JSON key into
 * the field of the same name and does not validate or derive anything.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * Server settings of a reward-video overlay (the gift layer or the countdown layer). The JSON keys
 * are the field names. Templates carry the placeholders %nrt (seconds left) and %dcd (expiry).
 */
public final class CountdownConfig {
    public int type;
    public String id;
    public String titleImageUrl;
    public String title;
    public String imageUrl;
    public int countdown;
    public String buttonText;
    public String font;
    public String descText;
    public String countdownTemplate;
    public int skipMode;
    public String skipText;
    public int clickMode;
    public int countdownMode;
    public String titleTemplate;
    public int iconMode;
    public String countdownTickTemplate;
    public int delaySeconds;

    /**
     * Missing keys never throw. optInt leaves 0 and optString leaves an empty string, so callers
     * see 0 or "" for an absent key, never null.
     */
    public CountdownConfig(JSONObject json) {
        type = json.optInt("type");
        id = json.optString("id");
        titleImageUrl = json.optString("titleImageUrl");
        title = json.optString("title");
        imageUrl = json.optString("imageUrl");
        countdown = json.optInt("countdown");
        buttonText = json.optString("buttonText");
        font = json.optString("font");
        descText = json.optString("descText");
        countdownTemplate = json.optString("countdownTemplate");
        skipMode = json.optInt("skipMode");
        skipText = json.optString("skipText");
        clickMode = json.optInt("clickMode");
        countdownMode = json.optInt("countdownMode");
        titleTemplate = json.optString("titleTemplate");
        iconMode = json.optInt("iconMode");
        countdownTickTemplate = json.optString("countdownTickTemplate");
        // Ints such as countdown and delaySeconds are taken as sent, so a zero or negative value
        // from the server reaches callers unchanged.
        delaySeconds = json.optInt("delaySeconds");
    }
}
