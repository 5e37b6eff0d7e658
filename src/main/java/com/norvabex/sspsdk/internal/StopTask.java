package com.norvabex.sspsdk.internal;

public final class StopTask implements Runnable {
    public final PlayerCore core;

    public StopTask(PlayerCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            core.mediaPlayer.stop();
        } catch (Exception e) {
            Logger.logError("ssp_media", core.tag + ", stop: ", e);
        }
        // A stopped MediaPlayer must be prepared again before it can start.
        core.prepared = false;
    }
}
