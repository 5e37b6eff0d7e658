/*
 * Seeks a PlayerCore's media player, as a Runnable.
 */
package com.norvabex.sspsdk.internal;

public final class SeekTask implements Runnable {
    public final PlayerCore core;
    public final long position;

    public SeekTask(PlayerCore core, long position) {
        this.core = core;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // position is narrowed to int for seekTo, and any exception is logged under the core's
            // tag instead of propagating.
            core.mediaPlayer.seekTo((int) position);
        } catch (Exception e) {
            Logger.logError("ssp_media", core.tag + ", seekTo: ", e);
        }
    }
}
