/*
 * Enqueues an APK download with the system DownloadManager under the app's external files dir. It
 * then records the task as running, with its APK path, in TaskStore and reports the hand-off as a
 * "system" action. handle returns true once all of this is done and false on any exception.
 */
package com.norvabex.sspsdk.internal;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Hands the download to the system DownloadManager (its own notification), into the SDK's APK dir.
 */
public final class CustomDownloadHandler extends TaskHandler {

    public CustomDownloadHandler(int type) {
        super(type);
    }

    @Override
    public boolean handle(DownloadTask task) {
        try {
            Context context = AppContextHolder.context;
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url))
                    .setTitle(task.title)
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, null, ".issp_apk/" + task.getFileName());
            dm.enqueue(request);
            // Status 1 marks the task as downloading. apkPath is built from SspCacheDirs.getApkDir
            // with the same file name as the enqueued target.
            task.status = 1;
            task.apkPath = new File(SspCacheDirs.getApkDir(context), task.getFileName()).getAbsolutePath();
            TaskStore.getInstance().save(task);
            DownloadTaskManager.reportAction(task, "system");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
