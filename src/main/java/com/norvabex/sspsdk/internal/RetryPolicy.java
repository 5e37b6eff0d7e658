package com.norvabex.sspsdk.internal;

import java.util.concurrent.Callable;

/**
 * Runs an attempt on the worker pool until it returns true, at most maxCount times, interval
 * seconds apart. A subclass gives the values in configure().
 */
public abstract class RetryPolicy {
    public int maxCount;
    public int interval;
    public WorkerPool workerPool;
    private boolean configured;

    public abstract void configure();

    public void submit(Callable<Boolean> attempt) {
        synchronized (this) {
            if (!this.configured) {
                configure();
                this.configured = true;
            }
        }
        schedule(attempt, 1, 0);
    }

    private void schedule(Callable<Boolean> attempt, int count, long delay) {
        this.workerPool.schedule(() -> {
            boolean ok;
            try {
                ok = attempt.call();
            } catch (Exception e) {
                ok = false;
            }
            if (!ok && count < this.maxCount) {
                schedule(attempt, count + 1, this.interval);
            }
        }, delay);
    }
}
