/*
 * Keeps process-wide request statistics in one lazily created instance, built with double-checked
 * locking on a volatile field. record takes each finished request's url, status code and cost,
 * updates the success streak, and stores the cost under the slot code id taken from the url.
 * getDelay and getCsc read these values back.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Request statistics: the last delay (ms) per slot code id ("nrd") and the count of consecutive
 * successful requests ("csc").
 */
public final class AdNetworkStats {
    private static volatile AdNetworkStats instance;
    private final ConcurrentHashMap<String, Long> delays = new ConcurrentHashMap<>();
    private int csc;

    public static AdNetworkStats getInstance(Context context) {
        if (instance == null) {
            synchronized (AdNetworkStats.class) {
                if (instance == null) {
                    instance = new AdNetworkStats();
                }
            }
        }
        return instance;
    }

    public synchronized void record(String url, int code, long cost) {
        // Only 200 and 206 count as success; any other code resets the streak to 0.
        boolean ok = code == 200 || code == 206;
        this.csc = ok ? this.csc + 1 : 0;
        try {
            Uri uri = Uri.parse(url);
            // The code id is the "azd" query parameter, falling back to "azt"; a url that fails to
            // parse is ignored, and the streak is already updated by then.
            String codeId = uri.getQueryParameter("azd") != null ? uri.getQueryParameter("azd") : uri.getQueryParameter("azt");
            if (ok && codeId != null) {
                // Only successful requests store a delay, so a failure keeps the last good value
                // for that slot.
                this.delays.put(codeId, cost);
            }
        } catch (Exception ignored) {
        }
    }

    public long getDelay(String codeId) {
        Long delay = codeId == null ? null : this.delays.get(codeId);
        // A null or unknown code id yields 0.
        return delay == null ? 0 : delay;
    }

    public synchronized int getCsc() {
        return this.csc;
    }
}
