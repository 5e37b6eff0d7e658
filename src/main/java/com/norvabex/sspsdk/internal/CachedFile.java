/*
 * Describes one cache download target: its URL, directory, type and file name, all copied from a
 * CachedResource.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;

public final class CachedFile {

    public final String url;
    public final File directory;
    public final int type;
    public String fileName;
    public long expireTime = -1L;
    public String filePath = null;

    public CachedFile(CachedResource cachedResource) {
        this.url = cachedResource.url;
        this.type = cachedResource.status;
        this.fileName = cachedResource.mimeType;
        this.directory = cachedResource.file;
    }

    public final String getFilePath() {
        // No path is returned while expireTime is negative, which it is from construction until it
        // is set; once a path is built, it is kept in filePath and reused.
        if (this.expireTime < 0L) {
            return null;
        }
        if (this.filePath != null) {
            return this.filePath;
        }
        return this.filePath = this.directory + File.separator + this.fileName;
    }
}
