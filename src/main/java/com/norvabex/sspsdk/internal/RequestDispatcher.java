package com.norvabex.sspsdk.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool that runs every HTTP request to the ad server (DispatchRunnable tasks). */
public final class RequestDispatcher {
    public static final RequestDispatcher instance = new RequestDispatcher();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, new NamedThreadFactory("ssp_req", Thread.NORM_PRIORITY));

    public void post(Runnable task) {
        this.pool.execute(task);
    }
}
