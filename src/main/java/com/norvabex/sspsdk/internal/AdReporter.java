/*
 * Queues report events and sends them in batches to the ad server's "/report" path as one JSON
 * POST. report stamps each event with its report key and channel, and with a per-context sequence
 * number when it has a request context, then queues it and flushes at once. recordReward only
 * queues, so its event waits for the next report or flush. flush takes everything queued under the
 * queue's lock and hands a single request to RequestDispatcher. The static sequence map keeps an
 * entry for each context until release is called for it.
 */
package com.norvabex.sspsdk.internal;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends report events to the ad server: POST {"events": [event, ...]} to <server>/report, where
 * <server> is the scheme and host of the ad-request address ("dmu").
 */
public final class AdReporter {
    private static final AdReporter instance = new AdReporter();
    /** Number of events reported so far per live request context (id); release drops it. */
    private static final ConcurrentHashMap<Integer, Integer> sequences = new ConcurrentHashMap<>();
    /**
     * Guarded by its own monitor, not by this, so report, recordReward and flush all lock this
     * list directly.
     */
    private final ArrayList<ReportEvent> pending = new ArrayList<>();
    /**
     * Guarded by the synchronized recordReward; each reward event carries the running total, so
     * the third reward is sent with code "3".
     */
    private int rewardCount;
    public long lastActiveTime;

    public static AdReporter getInstance() {
        return instance;
    }

    public void report(String reportKey, String channel, ReportEvent event) {
        event.reportKey = reportKey;
        event.channel = channel;
        if (event.context != null) {
            // merge starts a new context id at 1 and adds 1 atomically after that, so the first
            // event of context 7 gets seq 1 and the second gets seq 2.
            event.seq = sequences.merge(event.context.id, 1, Integer::sum);
        }
        synchronized (this.pending) {
            this.pending.add(event);
        }
        // Flushing on every report sends earlier queued events with it, such as reward events from
        // recordReward.
        flush();
    }

    /** Load result of an ad-network ad. */
    public void reportLoadResult(AdData ad, long cost, String message, int code, boolean success) {
        AdRequestContext context = ad.getRequestContext();
        ReportEvent event = new ReportEvent(context);
        event.eventType = "adnl";
        // On success the code is always "0", whatever code was passed in.
        event.code = success ? "0" : String.valueOf(code);
        event.requestId = context != null ? context.requestId : null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("adn", ad.adnType);
        params.put("cid", ad.adnCodeId);
        params.put("ad", ad.adId);
        params.put("cost", cost);
        params.put("msg", message);
        // joinMap drops null values, so a null message leaves out "msg"; keys and values are
        // URL-encoded and joined as "key:value;key:value".
        event.params = AdUtils.joinMap(params, ";", ":", true);
        report(context != null ? context.reportKey : null, "adn", event);
    }

    /** Counts a granted reward; the count goes out with the next flush. */
    public synchronized void recordReward() {
        this.rewardCount++;
        ReportEvent event = new ReportEvent(null);
        event.eventType = "reward";
        event.code = String.valueOf(this.rewardCount);
        synchronized (this.pending) {
            this.pending.add(event);
        }
    }

    public void refreshState() {
        this.lastActiveTime = System.currentTimeMillis();
    }

    public void flush() {
        ArrayList<ReportEvent> events;
        synchronized (this.pending) {
            if (this.pending.isEmpty()) {
                return;
            }
            // Copying and clearing inside the lock means an event added during send goes into the
            // next batch; the network work runs outside the lock.
            events = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        send(buildRequest(events));
    }

    public static void release(AdRequestContext context) {
        sequences.remove(context.id);
    }

    /** The ad server's address with the given path, from the ad-request address "dmu". */
    public static String serverUrl(String path) {
        // The base address falls back from the cached value, to the stored "dmu", to a built-in
        // default.
        String base = AdCacheState.dmu;
        if (StringUtils.isEmpty(base)) {
            base = AdStorage.getInstance(AppContextHolder.context).getString("dmu");
        }
        if (StringUtils.isEmpty(base)) {
            base = "https://ads.example/api";
        }
        if (!AdSdkConfig.useHttps) {
            base = base.replace("https://", "http://");
        }
        Uri uri = Uri.parse(base);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + path;
    }

    public static AdRequest buildRequest(ArrayList<ReportEvent> events) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url = serverUrl("/report");
        AdRequest request = new AdRequest(builder);
        try {
            JSONArray array = new JSONArray();
            for (ReportEvent event : events) {
                array.put(event.toJson());
            }
            request.body = StringUtils.encode(new JSONObject().put("events", array).toString());
        } catch (Exception e) {
            Logger.logError("ssp_report", "buildRequest: ", e);
            // If serializing fails, the POST still goes out with an empty body.
            request.body = new byte[0];
        }
        request.method = "POST";
        request.contentType = "application/json; charset=UTF-8";
        return request;
    }

    public static void send(AdRequest request) {
        // Sending is asynchronous; the dispatcher runs the request through the shared
        // AdRequestExecutor.
        RequestDispatcher.instance.post(new DispatchRunnable(AdRequestExecutor.getInstance(), request));
    }
}
