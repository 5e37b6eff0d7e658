package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * Reply of the coin-grant request: {"code": int, "msg": String}; code 0 (or 8) means granted,
 * -1 marks a parse or network error.
 */
public final class CoinGrantReply {
    public final int code;
    public final String message;

    public CoinGrantReply(JSONObject json) {
        this.code = json.optInt("code", -1);
        this.message = json.optString("msg");
    }

    public CoinGrantReply(String errorMessage) {
        this.code = -1;
        this.message = errorMessage;
    }
}
