package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * Reply of the coin-grant request: {"code": int, "msg": String}; type 0 (or 8) means granted,
 * -1 marks a parse or network error.
 */
public final class AdEvent {
    public final int type;
    public final String message;

    public AdEvent(JSONObject json) {
        this.type = json.optInt("code", -1);
        this.message = json.optString("msg");
    }

    public AdEvent(String errorMessage) {
        this.type = -1;
        this.message = errorMessage;
    }
}
