package com.norvabex.sspsdk.internal;

/**
 * Observer of one download task, registered through DownloadTaskManager.getTaskProgress.
 */
public interface TaskListener {
    void onUpdate(ProgressSpec progress);
}
