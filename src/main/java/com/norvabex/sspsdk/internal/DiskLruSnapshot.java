/*
 * Wraps the input streams returned by DiskLruCache.get. Closing the snapshot closes each stream
 * through ImageDiskLoader.closeQuietly.
 */
package com.norvabex.sspsdk.internal;

import java.io.Closeable;
import java.io.InputStream;

/** The open streams of one published entry value. */
public final class DiskLruSnapshot implements Closeable {
    public final InputStream[] streams;

    public DiskLruSnapshot(InputStream[] streams) {
        this.streams = streams;
    }

    @Override
    public void close() {
        // Callers must close the snapshot to release the open file handle of the value.
        for (InputStream in : streams) {
            ImageDiskLoader.closeQuietly(in);
        }
    }
}
