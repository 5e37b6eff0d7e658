/*
 * Turns request outcome codes into report strings: the code as decimal text, a name for 27 to 30,
 * and otherwise "event" plus the code, for example 31 gives "event31".
 */
package com.norvabex.sspsdk.internal;

/** Request outcome events: 27 response, 28 http error, 29 timeout, 30 parse failure. */
public final class AdEventCodes {
    public static String getEventCode(int code) {
        return String.valueOf(code);
    }

    public static String getEventType(int code) {
        switch (code) {
            case 27: return "response";
            case 28: return "http_error";
            case 29: return "http_timeout";
            case 30: return "parse_error";
            default: return "event" + code;
        }
    }
}
