/*
 * Builds one readable log line for an ad event and passes it to ConfigHolder.defaultInstance.log
 * when run. The line holds a timestamp, the request id, the creative id, the event's name, each
 * key/value pair from the ad's extra-info map, and then this task's own extra text. It ends with a
 * newline.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdEventLogTask implements Runnable {
    public final AdData ad;
    public final String extraInfo;
    public final int eventType;

    public AdEventLogTask(int eventType, AdData ad, String extraInfo) {
        this.ad = ad;
        this.eventType = eventType;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        AdRequestContext requestContext = ad.getRequestContext();
        // An ad without a request context is skipped, and nothing is logged.
        if (requestContext == null) {
            return;
        }

        StringBuilder builder = new StringBuilder("[iad event] [");
        builder.append(AdUtils.currentTimeString());
        builder.append("]; requestId:");
        builder.append(requestContext.requestId);
        builder.append("; creativeId:");
        builder.append(ad.creativeId);
        builder.append("; event:");
        builder.append(EventNames.nameOf(eventType));
        builder.append("; ");

        // This local is the ad's map and shadows the String field of the same name, which is read
        // further down through this.extraInfo.
        ConcurrentHashMap extraInfo = ad.extraInfo;
        if (extraInfo != null && !extraInfo.isEmpty()) {
            Iterator iterator = extraInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each entry is appended as "key:value; ", so a map holding slot=3 adds "slot:3;
                // ".
                Map.Entry currEntry = (Map.Entry) iterator.next();
                builder.append(currEntry.getKey());
                builder.append(":");
                builder.append(currEntry.getValue());
                builder.append("; ");
            }
        }

        // The task's own text goes last and is skipped when it is null or empty.
        if (!TextUtils.isEmpty(this.extraInfo)) {
            builder.append(this.extraInfo);
        }

        builder.append("\n");

        ConfigHolder.defaultInstance.log(builder.toString());
    }
}
