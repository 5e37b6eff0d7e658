package com.norvabex.sspsdk.internal;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in an app store instead of downloading; declines when that is not possible.
 */
public final class MarketHandler extends TaskHandler {

    public MarketHandler(int type) {
        super(type);
    }

    @Override
    public boolean handle(DownloadTask task) {
        if (StringUtils.isEmpty(task.packageName)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
            DownloadTaskManager.reportAction(task, "market");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
