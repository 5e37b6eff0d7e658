package com.norvabex.sspsdk.internal;

/**
 * Events of one download (FileEntry), called on the download thread (onProgress also on the UI thread
 * when a cached download is restored).
 */
public interface CacheListener {
    void onProgress(FileEntry entry, long total, long downloaded);

    void onPause(FileEntry entry, float percent);

    void onComplete(FileEntry entry);

    void onCancel(FileEntry entry);

    void onError(FileEntry entry, String msg);
}
