package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * The reward request's event channel: a debug log of its events, and events with a free-text
 * extra sent through the event manager.
 */
public final class AdEventSink {
    public static final LogBuffer logBuffer = new LogBuffer();

    public void log(int adId, String message, Object... args) {
        StringBuilder line = new StringBuilder().append(System.currentTimeMillis()).append(' ')
                .append(adId).append(' ').append(message);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        synchronized (logBuffer) {
            logBuffer.content.append(line).append('\n');
        }
    }

    public static void report(int eventCode, AdData ad, String extra) {
        HashMap<ReportKeys, Object> map = null;
        if (extra != null) {
            map = new HashMap<>(1);
            map.put(ReportKeys.KEY_EXTRA_MESSAGE, extra);
        }
        StatisticsReporter.getInstance().reportAdEvent(eventCode, ad, map);
    }
}
