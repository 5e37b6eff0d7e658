/*
 * ThreadFactory for pools: each thread is a daemon, so it never keeps the process alive, and runs
 * at the given priority.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The atomic counter keeps suffixes unique under concurrent calls; incrementing before use
        // makes the first thread name-1.
        Thread t = new Thread(r, this.name + "-" + this.count.incrementAndGet());
        t.setDaemon(true);
        t.setPriority(this.priority);
        return t;
    }
}
