package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * On a metered (mobile data) network the task is not started but stored as paused; the scheduler
 * (SchedulerCallback) starts it once the network is unmetered. Otherwise the next handler downloads.
 */
public final class MobileDataHandler extends TaskHandler {

    public MobileDataHandler(int type) {
        super(type);
    }

    @Override
    public boolean handle(DownloadTask task) {
        if (!isMetered()) return false;
        task.status = 2;
        TaskStore.getInstance().save(task);
        DownloadTaskManager.getInstance().updateNotification(task.getId(), task.title, new ProgressSpec(2, 0f));
        return true;
    }

    static boolean isMetered() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }
}
