/*
 * Maps numeric ad event codes to readable names.
 */
package com.norvabex.sspsdk.internal;

/** Names of the ad events (codes as StatisticsReporter sends them). */
public final class EventNames {
    public static String nameOf(int eventType) {
        switch (eventType) {
            case 12: return "impression";
            case 13: return "video_start";
            case 17: return "video_click";
            case 18: return "video_complete";
            case 21: return "click";
            case 26: return "reward";
            case 31: return "download_task";
            case 33: return "progress";
            // Unlisted codes still get a name; for example, 40 becomes "event_40".
            default: return "event_" + eventType;
        }
    }
}
