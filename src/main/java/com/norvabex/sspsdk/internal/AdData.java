/*
 * Holds one ad of a reply. The constructor reads each field once from the ad's JSON with optX
 * defaults, so a missing key gives 0, "" or an empty object rather than null; taskRule is the one
 * field left null. Creative values are not cached: each creative getter reads "creative" from
 * adJson again. extraInfo copies the server's "extraInfo" into a concurrent map that other threads
 * may also write to.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad of an ad-server reply, read from its JSON object by AdResponseParser.
 */
public final class AdData {
    public final JSONObject adJson;
    public final AdRequestContext requestContext;
    public AdResponse response;
    public int adId;
    public int adType;
    public int adnType;
    public String codeId;
    public String adnCodeId;
    public String adnSlotName;
    public String slotId;
    public AdSlotInfo slotInfo;
    public int priority;
    public long expireTime;
    public String wid;
    public int order;
    public String creativeId;
    public Object impressionId;
    public Object impressionTag;
    public int rewardVerifyType;
    public int rewardAmount;
    public String rewardMessage;
    public long rewardVerifyDelay;
    public String landingUrl;
    // a reward ad's task page (QyTaskPageActivity): its url and rules (a url or text)
    public String taskUrl;
    public String taskRule;
    public String downloadUrl;
    public String iconUrl;
    public String brandName;
    public String dspIcon;
    public String dspName;
    public String headerText;
    public String logoUrl;
    public int layoutType;
    public int duration;
    public JSONObject extraJson;
    public JSONObject appInfo;
    public Map lossInfo;
    public Map winInfo;
    public final ConcurrentHashMap<String, Object> extraInfo = new ConcurrentHashMap<>();

    public AdData(JSONObject json, AdRequestContext context, AdResponse response, int index) {
        this.adJson = json;
        this.requestContext = context;
        this.response = response;
        // The id is the request context's id plus the ad's index; for example, context id 1000 and
        // index 2 give 1002. Without a context, ids start at the index.
        this.adId = (context != null ? context.id : 0) + index;
        // The ad's own adType wins, then the request context's, else 0.
        this.adType = json.optInt("adType", context != null ? context.adType : 0);
        this.adnType = json.optInt("adnType");
        this.codeId = json.optString("codeId");
        this.adnCodeId = json.optString("adnCodeId");
        this.adnSlotName = json.optString("adnSlotName");
        this.slotId = json.optString("slotId");
        this.priority = json.optInt("priority");
        this.expireTime = json.optLong("expireTime");
        this.wid = json.optString("wid");
        // When the reply gives no order, the ad's position in the reply is used.
        this.order = json.optInt("order", index);
        this.creativeId = json.optString("creativeId");
        // Declared as Object, but set to the string from optString, which is "" when the key is
        // missing.
        this.impressionId = json.optString("impressionId");
        this.impressionTag = json.optString("impressionTag");
        this.rewardVerifyType = json.optInt("rewardVerifyType");
        this.rewardAmount = json.optInt("rewardAmount");
        this.rewardMessage = json.optString("rewardMessage");
        this.rewardVerifyDelay = json.optLong("rewardVerifyDelay");
        this.landingUrl = json.optString("landingUrl");
        this.taskUrl = json.optString("taskUrl");
        // The only field with a null fallback, so null here means the ad has no task rule.
        this.taskRule = json.optString("taskRule", null);
        this.downloadUrl = json.optString("downloadUrl");
        this.iconUrl = json.optString("iconUrl");
        this.brandName = json.optString("brandName");
        this.dspIcon = json.optString("dspIcon");
        this.dspName = json.optString("dspName");
        this.headerText = json.optString("headerText");
        this.logoUrl = json.optString("logoUrl");
        this.layoutType = json.optInt("layoutType");
        // The duration comes from the creative object, not from the ad's top level.
        this.duration = getCreativeJson().optInt("duration");
        // optObject puts an empty object in place of a missing key, so extraJson and appInfo are
        // never null and can be iterated without checks.
        this.extraJson = optObject(json, "extra");
        this.appInfo = optObject(json, "appInfo");
        // the server's extra info, e.g. the reward's check info under StringKeys.get(14)
        JSONObject info = optObject(json, "extraInfo");
        for (Iterator<String> it = info.keys(); it.hasNext(); ) {
            String key = it.next();
            // opt returns a JSON null as JSONObject.NULL, a non-null value that the concurrent map
            // accepts.
            this.extraInfo.put(key, info.opt(key));
        }
    }

    private static JSONObject optObject(JSONObject json, String key) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }

    public AdRequestContext getRequestContext() {
        return this.requestContext;
    }

    public JSONObject getCreativeJson() {
        // Read again on every call; a missing "creative" yields a new empty object, so callers
        // never get null.
        return optObject(this.adJson, "creative");
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public JSONObject getAppInfo() {
        return this.appInfo;
    }

    public String getButtonText() {
        return getCreativeJson().optString("buttonTitle");
    }

    public String getImageUrl() {
        return getCreativeJson().optString("imageUrl");
    }

    public String getVideoUrl() {
        return getCreativeJson().optString("videoUrl");
    }

    public String getVideoRatio() {
        return getCreativeJson().optString("videoRatio");
    }

    public String getPackageName() {
        // The package name comes from appInfo, then from the creative's apkName, and is "" if both
        // are missing.
        return this.appInfo.optString("packageName", getCreativeJson().optString("apkName"));
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getToken() {
        return this.adJson.optString("token");
    }

    public double getPrice() {
        // The price is 0 when it is missing or not numeric.
        return this.adJson.optDouble("price", 0);
    }

    public boolean isAdnAd() {
        // Any positive adnType marks an ad-network ad; a missing one reads as 0.
        return this.adnType > 0;
    }

    public boolean isTemplate() {
        return this.adJson.optBoolean("template");
    }

    public boolean isDownloadAd() {
        // A non-empty downloadUrl is what makes this a download ad.
        return !StringUtils.isEmpty(this.downloadUrl);
    }

    public boolean isImpressionSkipped() {
        return this.adJson.optBoolean("skipImpression");
    }

    /** Tracking urls of one type, from "tracking": {"1": [url, ...], ...}. */
    public JSONArray getTrackingUrls(int type) {
        JSONObject tracking = this.adJson.optJSONObject("tracking");
        // Keys are the type as text, so type 1 reads "1"; the result is null when the section or
        // the type is missing.
        return tracking == null ? null : tracking.optJSONArray(String.valueOf(type));
    }

    public boolean needTrack(int type) {
        JSONArray urls = getTrackingUrls(type);
        // True only when at least one url is listed for the type.
        return urls != null && urls.length() > 0;
    }

    /** The ad's extra values for the app; "tunnel" carries the ad-network report data. */
    public Map<String, Object> getAdExtra() {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject extra = this.extraJson;
        for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, extra.opt(key));
        }
        // "tunnel" is put after the extra values are copied, so it replaces any "tunnel" key from
        // extra; it is "" when missing.
        map.put("tunnel", this.adJson.optString("tunnel"));
        return map;
    }

    public void setWinInfo(Map map) {
        this.winInfo = map;
    }

    public void setLossInfo(Map map) {
        this.lossInfo = map;
    }
}
