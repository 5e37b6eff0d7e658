/*
 * Reads images from, and downloads them into, the disk layer of an ImageCacheStore, shared through
 * a lazily created singleton. loadFromDisk opens a snapshot and checks the first 512 bytes. It
 * returns raw bytes for GIF or WebP, and otherwise a decoded Bitmap that it also puts into the
 * memory cache. downloadToDisk streams an HTTP response into a DiskLruCache edit, with up to two
 * attempts, and commits only when the whole body fits under MAX_IMAGE_BYTES. Both methods enforce
 * that cap and both return null when the store has no disk cache.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 图片磁盘缓存的读取与下载。
 */
public final class ImageDiskLoader {

    private static final String TAG = "ssp_ImageView2";
    // 单张图片允许的最大字节数
    private static final int MAX_IMAGE_BYTES = 12582912;
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    public static volatile ImageDiskLoader instance;
    // 多级缓存管理器（内存 + 磁盘）
    public final ImageCacheStore cache;
    public final HashMap pending;

    public final Object lock = new Object();

    /**
     * 构造函数
     *
     * @param context 上下文，用于初始化缓存
     */
    public ImageDiskLoader(Context context) {
        new HashMap<>();
        new HashMap<>();
        pending = new HashMap<>();
        cache = ImageCacheStore.create(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static ImageDiskLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDiskLoader.class) {
                if (instance == null) {
                    // The application context is stored, so the singleton does not keep a caller's
                    // Activity reachable.
                    instance = new ImageDiskLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 从磁盘缓存中获取分类结果（位图或字节数组）。
     *
     * @param self 加载器实例
     * @param key  缓存键
     * @param url  图片URL（用于日志）
     * @return BitmapResult 包含以下两种情况之一：
     * - bitmap != null：图片已解码为Bitmap（当内容不是GIF/WebP时）
     * - bytes != null：缓存的GIF/WebP原始数据
     * 缓存未命中或IO错误时返回null
     */
    public static BitmapResult loadFromDisk(ImageDiskLoader self, String key, String url) {
        DiskLruCache diskCache = self.cache.diskCache;
        // A missing disk cache gives null, the same result as a cache miss.
        if (diskCache == null) {
            return null;
        }
        DiskLruSnapshot snapshot = null;
        InputStream fis = null;
        BufferedInputStream bis = null;
        BitmapResult result = null;
        try {
            snapshot = diskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            fis = snapshot.streams[0];
            // The wrapper guarantees mark/reset support for the header check below.
            bis = fis instanceof BufferedInputStream ? (BufferedInputStream) fis : new BufferedInputStream(fis);

            byte[] probe = new byte[512];
            // The mark lets the stream rewind after the 512-byte check, so the copier or decoder
            // reads the entry from byte 0.
            bis.mark(probe.length);
            int read = bis.read(probe);
            // An empty entry is treated as a miss.
            if (read <= 0) {
                return null;
            }
            bis.reset();

            boolean isGif = ImageFormatChecker.isGif(probe, read);
            boolean isWebp = ImageFormatChecker.isWebp(probe, read);

            // 检查图片头部格式
            inspectHeader(probe, read);

            if (isGif || isWebp) {
                // The initial buffer is 32 KiB, well under the 12 MiB cap, which is 12 × 1024 ×
                // 1024 bytes.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(32 * 1024, MAX_IMAGE_BYTES));
                byte[] buf = new byte[8192];
                int n;
                int copied = 0;
                byte[] bytes = null;
                boolean tooLarge = false;
                while ((n = bis.read(buf)) != -1) {
                    copied += n;
                    // An entry over the cap produces no bytes, so the result stays null rather
                    // than holding a truncated image.
                    if (copied > MAX_IMAGE_BYTES) {
                        tooLarge = true;
                        break;
                    }
                    baos.write(buf, 0, n);
                }
                if (!tooLarge) {
                    baos.flush();
                    bytes = baos.toByteArray();
                }
                if (bytes != null && bytes.length > 0) {
                    SystemClock.uptimeMillis();
                    result = new BitmapResult(null, bytes);
                }
            } else {
                // Non-GIF, non-WebP data is decoded straight from the stream; a null decode leaves
                // result null.
                Bitmap bmp = BitmapDecoder.decode(null, bis, 0, 0);
                if (bmp != null) {
                    // 缓存在磁盘命中时刷新内存缓存
                    self.cache.memoryCache.put(key, bmp);
                    SystemClock.uptimeMillis();
                    bmp.getByteCount();
                    result = new BitmapResult(bmp, null);
                }
            }
        } catch (Throwable t) {
            // Errors are logged and swallowed, so the caller sees null.
            Logger.logError(TAG, "loadFromDiskClassified failed: " + url, t);
        } finally {
            // Close streams
            closeQuietly(bis);
            closeQuietly(fis);
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return result;
    }

    /**
     * 根据URL下载图片并保存到磁盘缓存，最多尝试两次。
     *
     * @param self 加载器实例
     * @param url  图片下载地址
     * @param key  缓存键
     * @return 下载结果；磁盘缓存不可用时返回null
     */
    public static FlagHolder downloadToDisk(ImageDiskLoader self, String url, String key) {
        DiskLruCache diskCache = self.cache.diskCache;
        if (diskCache == null) {
            return null;
        }

        // Two attempts, with timeouts of 5000 and then 10000 ms (attempt × 5000).
        for (int attempt = 1; attempt <= 2; attempt++) {
            HttpURLConnection conn = null;
            DiskLruEditor editor = null;
            OutputStream out = null;
            InputStream in = null;

            SystemClock.uptimeMillis();
            try {
                int timeout = attempt * 5000;
                conn = HttpConnector.open(timeout, url, null);
                // Check response code
                if (conn == null || conn.getResponseCode() < 200 || conn.getResponseCode() >= 300) {
                    // A null connection or a non-2xx status moves on to the next attempt; the
                    // finally block still disconnects.
                    continue;
                }

                editor = diskCache.edit(key);
                // A null editor also moves on to the next attempt without writing anything.
                if (editor == null) {
                    continue;
                }

                out = editor.newOutputStream();
                in = conn.getInputStream();

                byte[] buf = new byte[8192];
                int n;
                int copied = 0;
                while ((n = in.read(buf)) != -1) {
                    copied += n;
                    // An oversized body aborts the edit without committing and returns false at
                    // once, without a second attempt.
                    if (copied > MAX_IMAGE_BYTES) {
                        // Abort if too large before committing
                        DiskLruCache.completeEdit(editor.cache, editor, false);
                        SystemClock.uptimeMillis();
                        SystemClock.uptimeMillis();
                        return new FlagHolder(false);
                    }
                    out.write(buf, 0, n);
                }
                out.flush();

                // Commit the edit
                if (editor.hasErrors) {
                    DiskLruCache.completeEdit(editor.cache, editor, false);
                    editor.cache.remove(editor.entry.key);
                } else {
                    DiskLruCache.completeEdit(editor.cache, editor, true);
                }
                // Trimming and flushing the journal run under the cache's monitor, after the edit
                // has been completed.
                synchronized (diskCache) {
                    diskCache.checkNotClosed();
                    diskCache.trimToSize();
                    diskCache.journalWriter.flush();
                }
                SystemClock.uptimeMillis();
                SystemClock.uptimeMillis();
                return new FlagHolder(true);
            } catch (Throwable t) {
                // On an exception the open edit is aborted, and the loop continues with the next
                // attempt.
                if (editor != null) {
                    try {
                        DiskLruCache.completeEdit(editor.cache, editor, false);
                    } catch (Throwable ignore) {
                    }
                }
                Logger.logError(TAG, "downloadToDisk failed: " + url, t);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                closeQuietly(out);
                closeQuietly(in);
            }
        }

        return new FlagHolder(false);
    }

    /**
     * Accepts null and ignores any failure from close.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable ignore) {
        }
    }

    public static void inspectHeader(byte[] bytes, int length) {
        if (length <= 0) {
            return;
        }
        if (ImageFormatChecker.isGif(bytes, length)) {
            return;
        } else if (length >= 12 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F' && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
            return;
        } else if (length >= 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return;
        } else if (length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return;
        } else {
            return;
        }
    }
}
