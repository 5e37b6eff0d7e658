/*
 * Retry policy for tracking: maxCount 4, interval 10, on a worker pool named tracking built with
 * 10.
 */
package com.norvabex.sspsdk.internal;

public final class TrackingConfig extends RetryPolicy {

    /**
     * 设置具体的重试策略
     */
    @Override
    public final void configure() {
        maxCount = 4;
        interval = 10;
        workerPool = new WorkerPool("tracking", 10);
    }
}
