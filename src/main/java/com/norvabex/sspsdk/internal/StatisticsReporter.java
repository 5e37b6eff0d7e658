package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends ad events (12 impression, 13 video start, 17 video click, 18 video complete, 21 click,
 * 26 reward, 31 download task, 33 progress): the ad's own tracking URLs of the event and a report
 * to the ad server's etx endpoint; and the bidding loss of ad-network ads to their tunnel URL.
 */
public final class StatisticsReporter {
    public static final StatisticsReporter instance = new StatisticsReporter();

    public static StatisticsReporter getInstance() {
        return instance;
    }

    public void reportAdEvent(int code, AdData ad, Map extra) {
        // the ad's own tracking URLs of this event, then the event report
        if (ad != null && ad.needTrack(code)) {
            CupidTracker.getInstance().track(code, ad, "event");
        }
        if (ad != null && AdSdkConfig.isDebugMode()) {
            TaskDispatcher.instance.post(new AdEventLogTask(code, ad, AdUtils.joinMap(extra, "; ", ":", false)));
        }
        StatsCollector.getInstance().record(EventNames.nameOf(code));
        EtxTracker tracker = new EtxTracker();
        // without a server-given etx endpoint, the report goes to the configured ad server
        if (StringUtils.isEmpty(AdCacheState.etxUrl)) {
            tracker.hostUrl = AdReporter.serverUrl("/etx");
        }
        tracker.extra = extra;
        tracker.track(code, ad);
    }

    public void reportProgress(int positionMs, AdData ad) {
        HashMap<ReportKeys, Object> extra = new HashMap<>(1);
        extra.put(ReportKeys.KEY_PLAY_POSITION, positionMs);
        reportAdEvent(33, ad, extra);
    }

    public void reportTaskEvent(String taskId, String packageName, int code, Map params) {
        HashMap<Object, Object> extra = new HashMap<>(params);
        extra.put(ReportKeys.KEY_TASK_ID, taskId);
        extra.put(ReportKeys.KEY_PACKAGE_NAME, packageName);
        reportAdEvent(code, null, extra);
    }

    // result 0 = loss; the loss info given by the app (e.g. "price") goes with the report
    public void trackBid(int result, AdData ad) {
        try {
            JSONObject extra = ad.lossInfo == null ? new JSONObject() : new JSONObject(ad.lossInfo);
            extra.put("adnType", ad.adnType);
            String url = AdnReporter.buildUrl((String) ad.getAdExtra().get("tunnel"), extra, result);
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.url = url;
            BaseTracker.send(new AdRequest(builder));
        } catch (Exception e) {
            Logger.logError("ssp_adn", "trackBid", e);
        }
    }
}
