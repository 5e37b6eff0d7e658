package com.norvabex.sspsdk.internal;

/**
 * While no scheduler runs in the background, checks the tasks once each time the app comes to the
 * foreground (e.g. back from the installer).
 */
public final class ForegroundListener extends AppLifecycleListener {
    public final DownloadTaskManager manager;

    public ForegroundListener(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onForeground() {
        // once unhooked by refreshScheduler (the scheduler runs), its event posted at registration is dropped
        if (manager.foregroundListener != this) return;
        SharedInstances2.sharedInstance.execute(manager.callback);
    }

    @Override
    protected void onBackground() {
    }
}
