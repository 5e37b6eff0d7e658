/*
 * Restores a download task from the persistent cache and starts it. The constructor matches the
 * task id against the stored records. With no record, no directory or a missing file, it sets the
 * task status to 0. Otherwise it copies the stored state into the task, posts progress and saves
 * the task back. startDownload then runs the entry on the shared executor.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

/**
 * 检查指定条目的缓存数据
 */
public final class CacheEntryLoader {

    public FileEntry entry = null;

    /**
     * @param context Context
     * @param task    当前下载任务
     */
    public CacheEntryLoader(Context context, DownloadTask task, CacheListener listener) {
        FileEntry entry = new FileEntry(context);
        this.entry = entry;
        entry.task = task;
        entry.key = task.getId();
        entry.listener = listener;

        // Status 0 on the task means nothing usable is cached, so the download starts from
        // scratch.
        DownloadTask stored = entry.cache.findTask(entry.key);
        if (stored == null) {
            entry.task.status = 0;
            return;
        }

        if (entry.dir == null) {
            entry.task.status = 0;
            return;
        }

        entry.file = new File(entry.dir, stored.getFileName());
        // A record whose file is gone from disk is removed from the cache before falling back to
        // status 0.
        if (!entry.file.exists()) {
            entry.cache.remove(entry.key);
            entry.task.status = 0;
            return;
        }
        // Progress compares the file's length on disk with the stored total. For example, a
        // 400-byte file of a 1000-byte total posts total 1000 and downloaded 400.
        entry.downloaded = entry.file.length();
        entry.total = stored.totalSize;

        // Only stored status 5 is carried onto the entry itself; the task receives every stored
        // status.
        if (stored.status == 5) {
            entry.status = 5;
        }
        if (entry.listener != null && entry.task != null) {
            TaskRunner.instance.post(new CacheProgressTask(entry, entry.total, entry.downloaded));
        }

        entry.task.downloadId = stored.downloadId;
        entry.task.status = stored.status;
        entry.task.fileName = stored.getFileName();
        entry.task.totalSize = stored.totalSize;
        entry.task.lastModified = stored.lastModified;

        // Writes the task back with the restored fields; started is set only on this path.
        entry.cache.save(entry.task);
        entry.started = true;
    }

    /**
     * A missing directory reports code 0. A directory that cannot be created reports code 1.
     * controlState is set to 1 before the work is handed to the shared executor.
     */
    public final void startDownload() {
        if (entry.dir == null) {
            entry.onError("code:0;msg:dir_null");
            return;
        }
        if (!entry.dir.exists()) {
            if (!entry.dir.mkdirs()) {
                entry.onError("code:1;msg:dir_fail");
                return;
            }
        }

        entry.controlState = 1;
        SharedInstances2.sharedInstance.execute(new DownloadRunnable(entry));
    }

}
