package com.norvabex.sspsdk.internal;

/**
 * Starts the download at once, whatever the network; a task already running is left running.
 */
public final class ForceDownloadHandler extends TaskHandler {

    public ForceDownloadHandler(int type) {
        super(type);
    }

    @Override
    public boolean handle(DownloadTask task) {
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        CacheEntryLoader loader = (CacheEntryLoader) manager.runningTasks.get(task.getId());
        if (loader == null || loader.entry.controlState != 1) manager.toggleTask(task);
        return true;
    }
}
