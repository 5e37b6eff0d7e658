package com.norvabex.sspsdk.internal;

/**
 * The scheduler's periodic pass over the dispatched tasks (phase 9): a task whose app got installed
 * becomes status 7 (phase 5, APK deleted); an interrupted, network-deferred or failed task (fewer
 * than 3 retries) is started again.
 */
public final class SchedulerCallback implements Runnable {
    public final DownloadTaskManager manager;

    public SchedulerCallback(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean metered = MobileDataHandler.isMetered();
        for (DownloadTask task : manager.taskStore.getAll()) {
            if (task.phase != 9) continue;
            String id = task.getId();
            if (FileUtils.isAppInstalled(task.packageName)) {
                task.phase = 5;
                task.status = 7;
                manager.taskStore.save(task);
                DownloadTaskManager.cancelTask(manager, id);
                manager.updateNotification(id, task.title, new ProgressSpec(7, 100f));
                if (task.apkPath != null) FileUtils.delete(task.apkPath);
                continue;
            }
            CacheEntryLoader loader = (CacheEntryLoader) manager.runningTasks.get(id);
            int status = loader != null ? loader.entry.status : task.status;
            boolean restart = loader == null ? status == 1 || status == 6 || (status == 2 && !metered) : status == 6;
            if (restart && task.retryCount < 3) {
                manager.toggleTask(loader != null ? loader.entry.task : task);
            }
        }
    }
}
