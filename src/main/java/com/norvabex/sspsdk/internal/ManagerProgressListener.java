/*
 * Bridges one loader's CacheListener callbacks to DownloadTaskManager. Every event becomes a
 * ProgressSpec for the task's notification, keyed by task id and titled with the task title.
 * Completion also reports the action, starts the install and queues install reminders. Cancel
 * drops the cache entry and cleans up its file; error keeps the last percent.
 */
package com.norvabex.sspsdk.internal;

/**
 * Turns one loader's events into the manager's notification and listener updates.
 */
public final class ManagerProgressListener implements CacheListener {
    public final DownloadTaskManager manager;

    public ManagerProgressListener(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(FileEntry entry, long total, long downloaded) {
        // a restored progress may arrive after the entry moved on: keep its current status
        int status = entry.status;
        // Status 3 is the cancelled state that onCancel sets, so a late progress event does not
        // revive a cancelled notification.
        if (status == 3) return;
        // Status 5 shows the finished file; 2 and 6 keep their paused or error state; any other
        // status shows 1. For example, 50 of 200 bytes gives 25f, and an unknown total of 0 gives
        // 0f rather than dividing by zero.
        update(entry, status == 5 ? new ProgressSpec(entry.file.getAbsolutePath())
                : new ProgressSpec(status == 2 || status == 6 ? status : 1, total > 0 ? downloaded * 100f / total : 0f));
    }

    @Override
    public void onPause(FileEntry entry, float percent) {
        update(entry, new ProgressSpec(2, percent));
    }

    @Override
    public void onComplete(FileEntry entry) {
        DownloadTask task = entry.task;
        // The notification switches to the file path before the install prompt and the three-step
        // reminder are started.
        update(entry, new ProgressSpec(entry.file.getAbsolutePath()));
        DownloadTaskManager.reportAction(task, "complete");
        DownloadNoticeReceiver.install(AppContextHolder.context, entry.file);
        RemindScheduler.getInstance().add(new InstallReminderTask(task));
    }

    @Override
    public void onCancel(FileEntry entry) {
        // The entry leaves the cache first, so nothing looks it up while FileCleanupTask deletes
        // its file on the shared executor.
        entry.cache.remove(entry.key);
        SharedInstances2.sharedInstance.execute(new FileCleanupTask(entry));
        update(entry, new ProgressSpec(3, 0f));
    }

    @Override
    public void onError(FileEntry entry, String msg) {
        // The error state keeps the percent already downloaded rather than resetting it to zero.
        update(entry, new ProgressSpec(6, entry.percent()));
        DownloadTaskManager.reportAction(entry.task, "error;" + msg);
    }

    private void update(FileEntry entry, ProgressSpec progress) {
        manager.updateNotification(entry.task.getId(), entry.task.title, progress);
    }
}
