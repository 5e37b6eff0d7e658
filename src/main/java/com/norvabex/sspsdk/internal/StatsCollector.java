package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts named events and uploads the counts of each period to the ad server (StatsFlushTask on the
 * shared worker); counts not yet sent are kept in SharedPreferences.
 */
public final class StatsCollector {
    public static final Object LOCK = new Object();
    private static volatile StatsCollector instance;
    public final AtomicBoolean flushScheduled = new AtomicBoolean();
    public final AtomicBoolean dirty = new AtomicBoolean();
    public final AtomicInteger totalCount = new AtomicInteger();
    public final Map counters = new ConcurrentHashMap();
    public long periodStart;
    private final SharedPreferences prefs;

    private StatsCollector() {
        prefs = AppContextHolder.context.getSharedPreferences("qy_ssp_stats", Context.MODE_PRIVATE);
        periodStart = prefs.getLong("start", 0L);
        try {
            JSONObject saved = new JSONObject(prefs.getString("counts", "{}"));
            for (Iterator<String> it = saved.keys(); it.hasNext(); ) {
                String key = it.next();
                int count = saved.optInt(key);
                counters.put(key, new AtomicInteger(count));
                totalCount.addAndGet(count);
            }
        } catch (Exception ignored) {}
        dirty.set(totalCount.get() > 0);
    }

    public static StatsCollector getInstance() {
        if (instance == null) {
            synchronized (StatsCollector.class) {
                if (instance == null) instance = new StatsCollector();
            }
        }
        return instance;
    }

    public void record(String key) {
        synchronized (LOCK) {
            AtomicInteger counter = (AtomicInteger) counters.get(key);
            if (counter == null) counters.put(key, counter = new AtomicInteger());
            counter.incrementAndGet();
            totalCount.incrementAndGet();
            dirty.set(true);
        }
        // flushes run one after another on the log thread, so no two upload the same counts
        if (flushScheduled.compareAndSet(false, true)) {
            TaskDispatcher.instance.post(new StatsFlushTask(this));
        }
    }

    /** Opens the period on its first snapshot. */
    void prepareSnapshot() {
        if (periodStart == 0L) periodStart = System.currentTimeMillis();
    }

    /** Sends one period's counts; on success they are taken off the counters and a new period starts. */
    void upload(long start, int total, HashMap counts) {
        ReportEvent event = new ReportEvent(null);
        event.eventType = "stat";
        event.code = String.valueOf(total);
        event.params = "start:" + start + ";" + AdUtils.joinMap(counts, ";", ":", true);
        ArrayList events = new ArrayList<>(1);
        events.add(event);
        // sent here (on the flush task's worker), so a failure throws and the flush keeps the counts
        HttpClient client = new HttpClient();
        client.execute(AdReporter.buildRequest(events), 10000);
        if (client.errorCode != 200) {
            throw new IllegalStateException("stat upload: " + client.errorCode);
        }
        synchronized (LOCK) {
            for (Object e : counts.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                ((AtomicInteger) counters.get(entry.getKey())).addAndGet(-(Integer) entry.getValue());
            }
            totalCount.addAndGet(-total);
            periodStart = System.currentTimeMillis();
            persist();
        }
    }

    void persist() {
        JSONObject counts = new JSONObject(new HashMap(counters));
        prefs.edit().putLong("start", periodStart).putString("counts", counts.toString()).apply();
    }
}
