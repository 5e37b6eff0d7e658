/*
 * Carries one entry's in-progress edit. newOutputStream opens the entry's dirty file and sets
 * written. DiskLruCache.completeEdit later checks written and whether the dirty file exists to
 * decide whether to publish.
 */
package com.norvabex.sspsdk.internal;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Edits the value of one cache entry; DiskLruCache.completeEdit publishes or drops it.
 */
public final class DiskLruEditor {
    public final DiskLruCache cache;
    public final DiskLruCache.Entry entry;
    public boolean written;
    public boolean hasErrors;

    public DiskLruEditor(DiskLruCache cache, DiskLruCache.Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    /** Writes to the entry's dirty file; failures only set hasErrors. */
    public OutputStream newOutputStream() {
        synchronized (cache) {
            // Only the entry's current editor may write; an editor that was already completed
            // throws.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            written = true;
            FileOutputStream out;
            try {
                out = new FileOutputStream(entry.getDirtyFile());
            } catch (FileNotFoundException e) {
                // The cache directory may have been deleted, so it is recreated and the open is
                // retried once. A second failure sets hasErrors and returns a stream that discards
                // every byte.
                cache.directory.mkdirs();
                try {
                    out = new FileOutputStream(entry.getDirtyFile());
                } catch (FileNotFoundException e2) {
                    hasErrors = true;
                    return OutputStream.nullOutputStream();
                }
            }
            return new ErrorTrackingOutputStream(this, out);
        }
    }
}
