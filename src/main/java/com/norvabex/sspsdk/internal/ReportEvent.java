/*
 * Holds one report record. time is stamped when the object is built; the caller sets the other
 * fields, and toJson writes them under fixed keys. JSONObject.put with a null value leaves that
 * key out, so unset string fields are absent from the JSON. context is never written.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/** One report record for the ad server's /report endpoint. */
public final class ReportEvent {
    public final AdRequestContext context;
    /**
     * Milliseconds at construction, not at sending.
     */
    public final long time = System.currentTimeMillis();
    public String channel;
    public String reportKey;
    public int seq;
    public String eventType;
    public String code;
    public String requestId;
    public String requestKey;
    public String errorDetail;
    public String errorMessage;
    public String params;
    public String trace;
    public String detailJson;
    public String extraInfo;
    public String signature;

    public ReportEvent(AdRequestContext context) {
        this.context = context;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("channel", channel).put("reportKey", reportKey).put("seq", seq)
                .put("time", time).put("eventType", eventType).put("code", code).put("requestId", requestId)
                .put("requestKey", requestKey).put("errorDetail", errorDetail).put("errorMessage", errorMessage)
                .put("params", params).put("trace", trace).put("detailJson", detailJson)
                .put("extraInfo", extraInfo).put("signature", signature);
    }
}
