/*
 * Blocks the running thread for up to 3000 ms on the owner's readyLatch and posts a RefreshTask to
 * TaskRunner only if the latch reaches zero in time; on timeout or interruption nothing is posted.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.TimeUnit;

public final class LatchAwaitRunnable implements Runnable {

    public final ReadyLatchOwner owner;

    public LatchAwaitRunnable(ReadyLatchOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (this.owner.readyLatch.await(3000L, TimeUnit.MILLISECONDS)) {
                TaskRunner.instance.post(new RefreshTask(this));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
