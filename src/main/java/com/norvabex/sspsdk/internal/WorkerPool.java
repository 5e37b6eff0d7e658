package com.norvabex.sspsdk.internal;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A named pool of size threads that runs tasks after a delay in seconds. */
public final class WorkerPool {
    private final ScheduledThreadPoolExecutor pool;

    public WorkerPool(String name, int size) {
        this.pool = new ScheduledThreadPoolExecutor(size, new NamedThreadFactory(name, Thread.NORM_PRIORITY));
    }

    public void schedule(Runnable task, long delaySeconds) {
        this.pool.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
