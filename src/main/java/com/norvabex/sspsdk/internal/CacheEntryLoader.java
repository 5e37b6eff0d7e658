package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

/**
 * 检查指定条目的缓存数据
 */
public final class CacheEntryLoader {

    public FileEntry cacheTask = null;

    /**
     * @param context Context
     * @param task    当前下载任务
     */
    public CacheEntryLoader(Context context, DownloadTask task, CacheListener listener) {
        FileEntry header = new FileEntry(context);
        cacheTask = header;
        header.task = task;
        header.key = task.getId();
        header.listener = listener;

        DownloadTask cache = header.cache.findTask(header.key);
        if (cache == null) {
            header.task.status = 0;
            return;
        }

        if (header.dir == null) {
            header.task.status = 0;
            return;
        }

        header.file = new File(header.dir, cache.getFileName());
        if (!header.file.exists()) {
            header.cache.remove(header.key);
            header.task.status = 0;
            return;
        }
        // Downloaded bytes come from the file's real length, not from the cached record.
        header.downloaded = header.file.length();
        header.total = cache.totalSize;

        // Cached status 5 is carried into the entry state.
        if (cache.status == 5) {
            header.status = 5;
        }
        if (header.listener != null && header.task != null) {
            TaskRunner.instance.post(new CacheProgressTask(header, header.total, header.downloaded));
        }

        header.task.downloadId = cache.downloadId;
        header.task.status = cache.status;
        header.task.fileName = cache.getFileName();
        header.task.totalSize = cache.totalSize;
        header.task.lastModified = cache.lastModified;

        header.cache.save(header.task);
        header.started = true;
    }

    /**
     * A missing directory reports code 0. A directory that cannot be created reports code 1.
     * controlState is set to 1 before the work is handed to the shared executor.
     */
    public final void startDownload() {
        FileEntry head = cacheTask;
        if (cacheTask.dir == null) {
            head.onError("code:0;msg:dir_null");
            return;
        }
        if (!cacheTask.dir.exists()) {
            if (!cacheTask.dir.mkdirs()) {
                head.onError("code:1;msg:dir_fail");
                return;
            }
        }

        head.controlState = 1;
        SharedInstances2.sharedInstance.execute(new DownloadRunnable(head));
    }

}
