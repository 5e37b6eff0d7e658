package com.norvabex.sspsdk.internal;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ResourceCache per type ("image", "html", "video") under <external cache>/.issp_res; pendingUrls are being downloaded.
 */
public final class ResourceCacheManager {
    public static volatile ResourceCacheManager instance;
    public final File cacheDir;
    public final Set<String> pendingUrls = ConcurrentHashMap.newKeySet();
    public final HashMap<String, ResourceCache> caches = new HashMap<>();

    private ResourceCacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ResourceCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResourceCacheManager.class) {
                if (instance == null) {
                    instance = new ResourceCacheManager(new File(AppContextHolder.context.getExternalCacheDir(), ".issp_res"));
                }
            }
        }
        return instance;
    }

    /** An empty type is "image", as ImagePreloader stores it. */
    public synchronized ResourceCache getCache(String type) {
        if (StringUtils.isEmpty(type)) {
            type = "image";
        }
        ResourceCache cache = caches.get(type);
        if (cache == null) {
            cache = new ResourceCache(type, new File(cacheDir, type));
            caches.put(type, cache);
        }
        return cache;
    }

    /** The entry of url in the type's cache: the md5 of url is its key or an alias, as ImagePreloader checks. */
    public CacheEntry find(String type, String url) {
        String key = AdUtils.md5(url);
        ResourceCache cache = getCache(type);
        synchronized (cache) {
            for (CacheEntry entry : cache.entries) {
                if (key.equals(entry.key) || entry.aliases.contains(key)) return entry;
            }
        }
        return null;
    }

    /** Drops the entry for key, or for the file, from every cache. */
    public void remove(File file, String key) {
        ResourceCache[] all;
        synchronized (this) {
            all = caches.values().toArray(new ResourceCache[0]);
        }
        for (ResourceCache cache : all) {
            synchronized (cache) {
                for (Iterator<CacheEntry> it = cache.entries.iterator(); it.hasNext(); ) {
                    CacheEntry entry = it.next();
                    if (entry.key.equals(key) || entry.file.equals(file)) {
                        it.remove();
                    }
                }
            }
        }
    }
}
