package com.norvabex.sspsdk.internal;

/**
 * When run, calls onTimeout on the listener of the owner's loader.
 */
public final class TimeoutRunnable implements Runnable {
    public final PostRunnable owner;

    public TimeoutRunnable(PostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.loader.listener.onTimeout();
    }
}
