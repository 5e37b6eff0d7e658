/*
 * Runnable that starts the player of the given BasePlayerView when run, so the start can be posted
 * to another thread.
 */
package com.norvabex.sspsdk.internal;

public final class PlayerStartTask implements Runnable {

    public final BasePlayerView holder;

    public PlayerStartTask(BasePlayerView holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.player.start();
    }
}
