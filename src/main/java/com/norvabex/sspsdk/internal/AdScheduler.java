package com.norvabex.sspsdk.internal;

/**
 * Runs full-screen tasks one at a time, in the order they arrive.
 */
public final class AdScheduler {
    private static final AdScheduler INSTANCE = new AdScheduler();

    public static AdScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void run(FullScreenAdTask task) {
        try {
            task.execute();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
