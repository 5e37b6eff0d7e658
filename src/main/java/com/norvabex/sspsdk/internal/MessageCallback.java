/*
 * Dispatches handler messages by their what value. Message 1 refreshes DeviceInfo and queues a
 * UserAgentUpdater on the shared executor. Message 2 makes sure the UsageStats singleton exists,
 * then sends a single "auu" report event with code 2001 that carries the app id as process and the
 * csc value. Any other what value is ignored.
 */
package com.norvabex.sspsdk.internal;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageCallback implements MessageHandler {

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            DeviceInfo.instance.refresh();
            SharedInstances2.sharedInstance.execute(new UserAgentUpdater());
        } else if (what == 2) {
            // Double-checked creation under the UsageStats class lock, so only one instance is
            // made.
            if (UsageStats.instance == null) {
                synchronized (UsageStats.class) {
                    if (UsageStats.instance == null) {
                        UsageStats.instance = new UsageStats();
                    }
                }
            }
            HashMap paramsMap = new HashMap<>(1);
            paramsMap.put("process", AppContextHolder.getAppId());
            paramsMap.put("csc", "" + AdNetworkStats.getInstance(AppContextHolder.context).getCsc());
            AdReporter.getInstance();
            ReportEvent event = new ReportEvent(null);
            event.eventType = "auu";
            event.code = "2001";
            event.signature = AdUtils.buildSignature("st" + AdTypeNames.getTypeName(51));
            // Joins the two entries into key:value pairs separated by ';'.
            event.params = AdUtils.joinMap(paramsMap, ";", ":", true);
            ArrayList eventList = new ArrayList<>(1);
            eventList.add(event);
            AdReporter.send(AdReporter.buildRequest(eventList));
        }
    }

}
