/*
 * Downloads one URL into a .tmp file, renames it to the cache file and appends a CacheEntry to the
 * type's ResourceCache; the finally block always disconnects, deletes the temp file and clears the
 * URL from pendingUrls.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one preloaded resource into its cache file and records it in the type's ResourceCache.
 */
public final class ResourceDownloadRunnable implements Runnable {
    public final CachedFile cachedFile;
    public final ResourceKey resourceKey;

    public ResourceDownloadRunnable(CachedFile cachedFile, ResourceKey resourceKey) {
        this.cachedFile = cachedFile;
        this.resourceKey = resourceKey;
    }

    @Override
    public void run() {
        ResourceCacheManager manager = ResourceCacheManager.getInstance();
        File target = new File(cachedFile.directory, cachedFile.fileName);
        File tmp = new File(cachedFile.directory, cachedFile.fileName + ".tmp");
        HttpURLConnection conn = HttpConnector.open(10000, cachedFile.url, null);
        try {
            // A missing connection or a non-2xx status ends the run here, but the finally block
            // still runs, so the URL no longer counts as pending.
            if (conn == null || conn.getResponseCode() / 100 != 2) {
                return;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            // Writing to .tmp first means ResourceCache never indexes a half-written file, since
            // it skips .tmp names; a failed rename records nothing.
            if (tmp.renameTo(target)) {
                CacheEntry entry = new CacheEntry(AdUtils.md5(cachedFile.url), target);
                String finalUrl = conn.getURL().toString();
                // After a redirect the final URL differs, so its md5 becomes an alias that
                // ResourceCacheManager.find also matches.
                if (!finalUrl.equals(cachedFile.url)) {
                    entry.aliases.add(AdUtils.md5(finalUrl));
                }
                ResourceCache cache = manager.getCache(resourceKey.type);
                // The entry is added under the cache's monitor, which find and remove also hold
                // while iterating.
                synchronized (cache) {
                    cache.entries.add(entry);
                }
            }
        } catch (Exception e) {
            Logger.logError("ssp_preload", "download failed: " + cachedFile.url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            tmp.delete();
            manager.pendingUrls.remove(cachedFile.url);
        }
    }
}
