/*
 * Handles taps on download notifications. An intent carrying an apkName path opens the system
 * installer for that file. Otherwise the taskId is looked up, first in the manager's running tasks
 * and then in its task store, and the manager toggles that task. install builds a FileProvider
 * content uri on Android 7 and later, where file uris cannot be passed to other apps, and returns
 * whether the installer activity started.
 */
package com.norvabex.sspsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Taps on a download notification: "apkName" (set only when complete) installs the APK; otherwise the
 * task is toggled (pause, resume, retry).
 */
public final class DownloadNoticeReceiver extends BroadcastReceiver {
    public final DownloadTaskManager manager;

    public DownloadNoticeReceiver(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String taskId = intent.getStringExtra("taskId");
        String apkName = intent.getStringExtra("apkName");
        if (apkName != null) {
            install(context, new File(apkName));
            return;
        }
        // A running task's loader holds the live task object. Any other id falls back to the
        // store, and an id found in neither does nothing.
        CacheEntryLoader loader = (CacheEntryLoader) manager.runningTasks.get(taskId);
        DownloadTask task = loader != null ? loader.entry.task : manager.taskStore.findTask(taskId);
        if (task != null) manager.toggleTask(task);
    }

    /** Opens the system installer; the provider is declared in the manifest (paths: .issp_apk/). */
    public static boolean install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".qyssp.fileprovider", apk)
                    : Uri.fromFile(apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required because a receiver's context is not an activity; the read grant
            // lets the installer open the content uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as a missing provider or no installer, returns false instead of
            // throwing out of the receiver.
            return false;
        }
    }
}
