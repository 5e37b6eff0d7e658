/*
 * Indexes one resource type by listing its directory once, at construction; ResourceCacheManager
 * looks entries up in it and ResourceDownloadRunnable appends to it later.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;
import java.util.ArrayList;

/**
 * The index of one resource type's files ("<md5>_e<end>_s<start>[.zip]"), read from its directory. Guarded by its own monitor.
 */
public final class ResourceCache {
    public final CacheInfo info;
    public final ArrayList<CacheEntry> entries = new ArrayList<>();

    public ResourceCache(String name, File directory) {
        this.info = new CacheInfo(name, directory);
        File[] files = directory.listFiles();
        // listFiles gives null when the directory does not exist yet, which leaves the index
        // empty.
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                int end = fileName.indexOf('_');
                // Names with no '_' after the first character are skipped, and so are .tmp
                // download files; "ab12_e9_s3.zip" gets the key "ab12".
                if (end > 0 && !fileName.endsWith(".tmp")) {
                    entries.add(new CacheEntry(fileName.substring(0, end), file));
                }
            }
        }
    }

    public static final class CacheInfo {
        public final String name;
        public final File directory;

        public CacheInfo(String name, File directory) {
            this.name = name;
            this.directory = directory;
        }
    }
}
