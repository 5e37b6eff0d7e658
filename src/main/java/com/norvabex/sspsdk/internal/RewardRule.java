package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * The coin rule of a reward-video activity: the coins granted and the manual-claim layer's texts
 * and display time.
 */
public final class RewardRule {
    public final int coins;
    public final String title;
    public final String buttonText;
    public final long showMillis;

    public RewardRule(JSONObject json) {
        this.coins = json.optInt("coins");
        this.title = json.optString("title");
        this.buttonText = json.optString("buttonText");
        this.showMillis = json.optLong("showMillis");
    }
}
