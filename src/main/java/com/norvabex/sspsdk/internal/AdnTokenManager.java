package com.norvabex.sspsdk.internal;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ad-network bidding token of a request: second = [{"codeId", "orientation", "dropNewUser"}]
 * for each slot rule (sent as the body's "adnToken"), first = its id (md5), kept for reports.
 */
public final class AdnTokenManager {
    private static final AdnTokenManager instance = new AdnTokenManager();

    public static AdnTokenManager getInstance() {
        return instance;
    }

    public Pair<String, Object> getToken(ArrayList<AdSlotRule> rules) {
        JSONArray token = new JSONArray();
        try {
            for (AdSlotRule rule : rules) {
                JSONObject item = new JSONObject().put("codeId", rule.codeId).put("orientation", rule.orientation);
                if (rule.dropNewUser != null) {
                    item.put("dropNewUser", new JSONObject(rule.dropNewUser));
                }
                token.put(item);
            }
        } catch (Exception e) {
            Logger.logError("ssp_adn", "getToken: ", e);
        }
        return new Pair<>(AdUtils.md5(token.toString()), token);
    }
}
