package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * One ADN code-id entry ("cids" item) of the waterfall config.
 */
public final class WaterfallCodeId {
    public final int priority;
    public final String codeId;
    public final int adnType;
    public final double price;
    public final long ttl;
    public String configKey;
    public int timeout;
    public String requestId;

    public WaterfallCodeId(int priority, JSONObject cid) {
        this.priority = priority;
        this.codeId = cid.optString("codeId");
        this.adnType = cid.optInt("adnType");
        this.price = cid.optDouble("price", 0);
        this.ttl = cid.optLong("ttl");
    }
}
