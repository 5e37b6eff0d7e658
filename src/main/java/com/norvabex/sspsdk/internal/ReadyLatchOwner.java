package com.norvabex.sspsdk.internal;

import java.util.concurrent.CountDownLatch;

/**
 * A view part that refreshes once its resources are ready: each resource counts readyLatch down,
 * and LatchAwaitRunnable then posts refresh() to the main thread.
 */
public abstract class ReadyLatchOwner {
    public final CountDownLatch readyLatch;

    public ReadyLatchOwner(int resources) {
        this.readyLatch = new CountDownLatch(resources);
    }

    public abstract void refresh();
}
