/*
 * Runnable that calls refresh on the owner of the given LatchAwaitRunnable.
 */
package com.norvabex.sspsdk.internal;

public final class RefreshTask implements Runnable {
    public final LatchAwaitRunnable target;

    public RefreshTask(LatchAwaitRunnable target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.owner.refresh();
    }
}
