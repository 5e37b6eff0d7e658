package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * Reminds (3 times, a minute apart) to install a downloaded APK by showing its "tap to install"
 * notification again; done with once the app is installed or the APK is gone.
 */
public final class InstallReminderTask extends ReminderTask {
    public final String taskId;
    public final String apkPath;

    public InstallReminderTask(DownloadTask task) {
        super(3, task.title, task.packageName);
        this.taskId = task.getId();
        this.apkPath = task.apkPath;
        this.tag = "install";
    }

    /** Shows the reminder; false when there is nothing to remind of. */
    @Override
    public boolean remind() {
        if (FileUtils.isAppInstalled(packageName) || apkPath == null || !new File(apkPath).exists()) return false;
        DownloadTaskManager.getInstance().updateNotification(taskId, appName, new ProgressSpec(apkPath));
        return true;
    }
}
