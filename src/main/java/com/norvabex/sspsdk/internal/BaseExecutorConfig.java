package com.norvabex.sspsdk.internal;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose settings a subclass gives in configure(); built on the first post.
 */
public abstract class BaseExecutorConfig {
    public int corePoolSize;
    public int maxPoolSize;
    public long keepAliveTime;
    public ThreadFactory threadFactory;
    public boolean allowCoreThreadTimeOut;
    public BlockingQueue<Runnable> workQueue;
    public RejectedExecutionHandler rejectedHandler;
    private ThreadPoolExecutor pool;

    public abstract void configure();

    public void post(Runnable task) {
        synchronized (this) {
            if (this.pool == null) {
                configure();
                this.pool = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveTime, TimeUnit.SECONDS,
                        this.workQueue, this.threadFactory, this.rejectedHandler);
                this.pool.allowCoreThreadTimeOut(this.allowCoreThreadTimeOut);
            }
        }
        this.pool.execute(task);
    }
}
