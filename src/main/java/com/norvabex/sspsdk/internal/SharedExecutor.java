package com.norvabex.sspsdk.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool for downloads and other blocking work.
 */
public final class SharedExecutor {
    private final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory("ssp_shared", Thread.NORM_PRIORITY));

    public void execute(Runnable task) {
        this.pool.execute(task);
    }
}
