package com.norvabex.sspsdk.internal;

public final class PlayerStartTask implements Runnable {

    public final PlayerHolder holder;

    public PlayerStartTask(PlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The player is read when the task runs, not when it is created.
        VideoPlayer player = holder.player;
        int state = VideoPlayer.playState;
        player.start();
    }
}
