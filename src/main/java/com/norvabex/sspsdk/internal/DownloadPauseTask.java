package com.norvabex.sspsdk.internal;

/**
 * Finishes a pause asked by DownloadTaskManager.toggleTask: closes the streams (ending a blocked read)
 * and reports status 2 with the percent reached.
 */
public final class DownloadPauseTask implements Runnable {
    public final FileEntry entry;
    public final float percent;

    public DownloadPauseTask(FileEntry entry, float percent) {
        this.entry = entry;
        this.percent = percent;
    }

    @Override
    public void run() {
        entry.pause(percent);
    }
}
