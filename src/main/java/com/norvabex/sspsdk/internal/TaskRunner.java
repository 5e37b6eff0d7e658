package com.norvabex.sspsdk.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * post/runner: the main thread; submit: a background worker.
 */
public final class TaskRunner {
    public static final TaskRunner instance = new TaskRunner();
    public static final Executor runner = instance::post;

    private final ExecutorService background = Executors.newCachedThreadPool(new NamedThreadFactory("ssp_task", Thread.NORM_PRIORITY));

    public void post(Runnable task) {
        AppContextHolder.handler.post(task);
    }

    public Future<?> submit(Runnable task) {
        return this.background.submit(task);
    }
}
