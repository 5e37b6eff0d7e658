/*
 * Small helpers for deleting files, checking installed packages, and starting activities for deep
 * links or an app's launch page. Every method except getPackageInfo reports failure as false
 * rather than throwing.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

public final class FileUtils {
    public static void delete(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, so the same call also deletes
        // single files. Children go first because a directory must be empty before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    public static PackageInfo getPackageInfo(String packageName) throws Exception {
        // Throws when the package is not installed; isAppInstalled turns that into false.
        return AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0);
    }

    public static boolean isAppInstalled(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return getPackageInfo(packageName) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** A link for an app rather than the web: any scheme other than http(s). */
    public static boolean isAppLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /**
     * Opens the deep link (limited to the package when one is given), or with no link the app's
     * launch page. Returns whether an activity was started.
     */
    public static boolean openApp(boolean newTask, Context context, String packageName, String url) {
        try {
            Intent intent;
            if (!StringUtils.isEmpty(url)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent is tied to the package only when that package is installed; otherwise
                // any app that handles the link may open it.
                if (!StringUtils.isEmpty(packageName) && isAppInstalled(packageName)) {
                    intent.setPackage(packageName);
                }
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return false;
                }
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (newTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return openApp(false, context, null, url);
    }
}
