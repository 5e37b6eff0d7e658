/*
 * Trims a DiskLruCache under the cache's own lock, then rebuilds its journal and resets the
 * counter once redundant operations reach both 1000 and the entry count.
 */
package com.norvabex.sspsdk.internal;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Task for clean up the cache file.
 */
public final class CacheTrimTask implements Callable<Void> {
    public final DiskLruCache cache;

    public CacheTrimTask(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public Void call() throws IOException {
        synchronized (cache) {
            if (this.cache.journalWriter != null) {
                this.cache.trimToSize();
                // Example: 1200 redundant operations with 1500 entries keep the journal, while
                // 1200 with 900 entries trigger a rebuild.
                if (this.cache.redundantOpCount >= 1000
                        && this.cache.redundantOpCount >= this.cache.lruEntries.size()) {
                    this.cache.rebuildJournal();
                    this.cache.redundantOpCount = 0;
                }
            }
        }
        return null;
    }
}
