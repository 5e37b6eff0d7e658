package com.norvabex.sspsdk.internal;

/**
 * Reports the progress restored from a cached download to the entry's listener.
 */
public final class CacheProgressTask implements Runnable {
    public final FileEntry entry;
    public final long total;
    public final long downloaded;

    public CacheProgressTask(FileEntry entry, long total, long downloaded) {
        this.entry = entry;
        this.total = total;
        this.downloaded = downloaded;
    }

    @Override
    public void run() {
        entry.listener.onProgress(entry, total, downloaded);
    }
}
