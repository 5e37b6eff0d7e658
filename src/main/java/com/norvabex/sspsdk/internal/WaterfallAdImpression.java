/*
 * One bid result in a waterfall. It copies price, network type, code id, priority and request id
 * from the code-id parameters, wraps the JSON ad in an AdInfo, and derives an expiry time and an
 * impression id. toJson serializes a fixed set of fields once and caches the string; toLogString
 * gives a compact key:value line and toString a debug form.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiAdnAd;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class WaterfallAdImpression {

    public final int adId;
    public final double price;
    public final int adnType;
    public final AdInfo adInfo;
    public final String codeId;
    // 过期时间戳
    public final long expireTime;

    public String sessionTag;
    // 发起请求时间戳
    public final Long requestTime;
    // 优先级
    public final int priority;

    public final String impressionId;
    public final QiAdnAd adnAd;
    public final String requestId;

    public int actionType = 6;

    public String jsonCache;

    public final HashMap extras = new HashMap<>();

    public WaterfallAdImpression(WaterfallCodeId adImpressionParams, QiAdnAd adnAd, JSONObject jsonAd, long requestTime) {
        // The counter value modulo 0x7FFFF (524287) lies between -524286 and 524286, which fits in
        // 20 signed bits, so the 12-bit shift pair leaves it unchanged; 524290 gives 3.
        this.adId = AdUtils.requestCounter.addAndGet(1) % 0x7FFFF << 12 >> 12;
        this.price = adImpressionParams.price;
        this.adnType = adImpressionParams.adnType;
        this.codeId = adImpressionParams.codeId;
        this.adnAd = adnAd;
        this.priority = adImpressionParams.priority;
        this.requestTime = requestTime;
        // Expiry is the request time plus the ttl, in the same unit, so 1000 plus a ttl of 300
        // gives 1300.
        this.expireTime = requestTime + adImpressionParams.ttl;
        this.adInfo = new AdInfo(jsonAd);
        this.requestId = adImpressionParams.requestId;
        // The impression id is the MD5 of the network ad's creative string, so impressions with
        // the same creative share an id.
        this.impressionId = AdUtils.md5(adnAd.getCreativeString());

        // Extras hold string forms: adnType 3 becomes "3" and price 1.5 becomes "1.5".
        this.extras.put("orderItemType", "" + adnType);
        this.extras.put("price", "" + price);
        this.extras.put("impressionId", impressionId);
    }

    /**
     * 序列化
     */
    public final String toJson() {
        // The string is built once and returned unchanged on every later call.
        if (jsonCache != null) {
            return jsonCache;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("uuid", this.impressionId);
            json.put("adnType", this.adnType);
            json.put("price", this.price);
            json.put("adnCodeId", this.codeId);
            json.put("cardIndex", 1);

            int creativeType;
            // "image" maps to 1, "video" to 2, and anything else, including null, to 3.
            if ("image".equals(this.adInfo.creativeType)) {
                creativeType = 1;
            } else if ("video".equals(this.adInfo.creativeType)) {
                creativeType = 2;
            } else {
                creativeType = 3;
            }
            json.put("creativeType", creativeType);

            json.put("apkName", this.adInfo.apkName);
            json.put("appName", this.adInfo.appName);
            json.put("source", this.adInfo.appName);
            json.put("title", this.adInfo.title);
        } catch (Exception ignore) {
        }

        // If a put throws, the fields added before it are still serialized and cached.
        jsonCache = json.toString();
        return jsonCache;
    }

    public final String toLogString() {
        // Price is printed with one decimal, so 2.36 gives "2.4".
        return "at:" + adnType + ";ap:" + String.format(Locale.CHINA, "%.1f", price) + ";aName:" + adInfo.appName +
                ";apName:" + adInfo.apkName + ";acid:" + codeId + ";rdt:" + adInfo.creativeType + ";";
    }

    @Override
    public final String toString() {
        return "WaterfallAdImp{" +
                ", mAdId=" + adId +
                ", mPrice=" + price +
                ", mAdnType=" + adnType +
                ", mActionType=" + actionType +
                ", mCodeId='" + codeId + "'" +
                ", mPriority='" + priority + "'" +
                ", mRequestTime=" + requestTime +
                ", mImpressionId='" + impressionId + "'" +
                adInfo +
                '}';
    }

}
