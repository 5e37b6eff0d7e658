/*
 * Snapshots StatsCollector's counters under StatsCollector.LOCK and uploads the snapshot outside
 * that lock, doing nothing unless dirty was set since the last flush. Only counters above zero go
 * into the snapshot. If the upload fails, dirty is set again and the state persisted, so the next
 * flush retries.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * runnable for flushing the statistics asynchronously
 */
public final class StatsFlushTask implements Runnable {
    public final StatsCollector stats;

    public StatsFlushTask(StatsCollector stats) {
        this.stats = stats;
    }

    @Override
    public void run() {
        // Cleared at the start, before dirty is checked, so a flush requested while this one runs
        // is not blocked by a stale flag.
        stats.flushScheduled.set(false);

        long periodStart;
        int totalCount;
        HashMap counts;

        synchronized (StatsCollector.LOCK) {
            // getAndSet clears dirty atomically, so overlapping flushes upload one snapshot per
            // change.
            if (!stats.dirty.getAndSet(false)) {
                return;
            }
            stats.prepareSnapshot();
            periodStart = stats.periodStart;
            totalCount = stats.totalCount.get();
            // Example: counters {a:3, b:0} produce {a:3}; capacity is at least 16.
            counts = new HashMap<>(Math.max(16, stats.counters.size()));
            for (Map.Entry entry : (Set<Map.Entry>) stats.counters.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    int count = ((AtomicInteger) entry.getValue()).get();
                    if (count > 0) {
                        counts.put(entry.getKey(), count);
                    }
                }
            }
        }

        try {
            // Uploading outside the lock lets counting go on while the upload runs.
            stats.upload(periodStart, totalCount, counts);
        } catch (Throwable e) {
            // mark as dirty again so the next flush retries
            synchronized (StatsCollector.LOCK) {
                stats.dirty.set(true);
                stats.persist();
            }
        }
    }
}
