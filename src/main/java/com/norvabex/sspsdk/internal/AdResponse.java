package com.norvabex.sspsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/** The parsed reply of the ad server (see AdResponseParser). */
public final class AdResponse {
    public int resultCode;
    public Map<String, Object> errorMessages;
    public ArrayList<AdData> ads;
    public ArrayList<AdData> bidList;
    public JSONObject detailData;
    public int responseCount;
    public int trackingMode;
    public String azId;
    public int sequence;

    /** Writes the detail's entries into the JSON object open in out. */
    public static void writeDetail(JSONObject detail, JSONStringer out) throws JSONException {
        for (Iterator<String> it = detail.keys(); it.hasNext(); ) {
            String key = it.next();
            out.key(key).value(detail.get(key));
        }
    }
}
