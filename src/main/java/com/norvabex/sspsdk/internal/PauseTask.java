/*
 * Pauses the core's MediaPlayer only while it is playing. It first drops pending progress message
 * 110 so no tick follows the pause. Any exception from the player is logged, not thrown.
 */
package com.norvabex.sspsdk.internal;

public final class PauseTask implements Runnable {
    public final PlayerCore core;

    public PauseTask(PlayerCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.messageHandler.removeMessages(110);
        try {
            if (core.mediaPlayer.isPlaying()) core.mediaPlayer.pause();
        } catch (Exception e) {
            Logger.logError("ssp_media", core.tag + ", pause: ", e);
        }
    }
}
