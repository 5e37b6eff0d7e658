/*
 * Runnable that flushes the player of the given BasePlayerView when run; that player must be
 * non-null by then.
 */
package com.norvabex.sspsdk.internal;

public final class FlushTask implements Runnable {

    public final BasePlayerView owner;

    public FlushTask(BasePlayerView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.player.flush();
    }
}
