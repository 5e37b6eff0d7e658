/*
 * Holds one APK download's live progress and control flags alongside its DownloadTask. It saves
 * the task through TaskStore when the download errors or pauses, then passes the change on to the
 * listener. Progress, status and the open streams are volatile because several threads read and
 * write them.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The state of one APK download, shared by CacheEntryLoader, DownloadRunnable and DownloadTaskManager.
 * status: as DownloadTask.status. controlState: 1 running, 2 pause requested, 3 cancelled.
 */
public final class FileEntry {
    public final TaskStore cache;
    public final File dir;
    public DownloadTask task;
    public String key;
    public CacheListener listener;
    public File file;
    public volatile long downloaded;
    public volatile long total;
    public volatile int status;
    public volatile int controlState;
    public boolean started;
    public volatile InputStream source;
    public volatile OutputStream sink;

    public FileEntry(Context context) {
        this.cache = TaskStore.getInstance();
        this.dir = SspCacheDirs.getApkDir(context);
    }

    /**
     * Marks both the entry and its task as failed, clears the control state and counts one more
     * retry, then saves before notifying the listener.
     */
    public final void onError(String msg) {
        this.status = 6;
        this.controlState = 0;
        this.task.status = 6;
        this.task.retryCount++;
        this.cache.save(this.task);
        if (this.listener != null) this.listener.onError(this, msg);
    }

    /** Stops the transfer and reports status 2 once, from whichever thread gets here first. */
    public final void pause(float percent) {
        synchronized (this) {
            if (this.status == 2) return;
            this.status = 2;
            this.task.status = 2;
            this.cache.save(this.task);
        }
        // The streams are closed and the listener is called outside the lock, so neither runs
        // while holding the entry's monitor.
        closeStreams();
        if (this.listener != null) this.listener.onPause(this, percent);
    }

    final void closeStreams() {
        close(this.source);
        close(this.sink);
        this.source = null;
        this.sink = null;
    }

    static void close(Closeable closeable) {
        try {
            // Close failures are swallowed so that closeStreams still clears both fields.
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {}
    }

    final float percent() {
        // A total of 0 (unknown) yields 0 instead of dividing by zero; for example, 250 of 1000
        // bytes gives 25.0.
        return this.total > 0 ? this.downloaded * 100f / this.total : 0f;
    }
}
