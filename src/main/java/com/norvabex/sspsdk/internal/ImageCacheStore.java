/*
 * Builds the image cache pair: the private constructor sets up the in-memory bitmap LRU, then
 * create tries to attach the disk cache. A store always comes back, even when the disk half could
 * not open.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache (an eighth of the heap, by bitmap bytes) over a 50 MiB disk cache in .issp_image.
 */
public final class ImageCacheStore {
    public final LruCache<String, Bitmap> memoryCache;
    public DiskLruCache diskCache;

    private ImageCacheStore() {
        // LruCache takes an int budget, so a heap eighth above Integer.MAX_VALUE is capped; a 512
        // MiB heap gives a 64 MiB budget.
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        this.memoryCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighing entries by their pixel bytes makes the budget a byte count rather than
                // a number of bitmaps.
                return value.getByteCount();
            }
        };
    }

    public static ImageCacheStore create(Context context) {
        ImageCacheStore store = new ImageCacheStore();
        try {
            store.diskCache = DiskLruCache.open(SspCacheDirs.getImageDir(context), 50L * 1024 * 1024);
        } catch (Throwable t) {
            // Any Throwable, Errors included, leaves diskCache null, so users of the store must
            // handle a missing disk cache.
            Logger.logError("ssp_ImageView2", "disk cache unavailable", t);
        }
        return store;
    }
}
