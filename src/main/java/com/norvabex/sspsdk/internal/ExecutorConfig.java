/*
 * Configures a single-thread executor with a 128-task queue (2^7). When the queue is full, the
 * oldest waiting task is discarded.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorConfig extends BaseExecutorConfig {
    @Override
    public final void configure() {
        corePoolSize = 1;
        maxPoolSize = 1;
        keepAliveTime = 0L;
        threadFactory = new NamedThreadFactory("single", 5);
        allowCoreThreadTimeOut = false;
        workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

        // These later assignments override the earlier ones, giving a "log" thread factory and a
        // 30-second keep-alive that the core thread may time out.
        keepAliveTime = 30L;
        threadFactory = new NamedThreadFactory("log", 5);
        allowCoreThreadTimeOut = true;
    }
}
