/*
 * Launch rule that opens an app through a deep link, using com.baidu.searchbox as the package when
 * the download task gives none. The app counts as launchable only when a deep link is present and
 * that package is installed.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

public final class BaiduSearchBoxRule extends AppLaunchRule {

    public BaiduSearchBoxRule(int rule) {
        super(rule);
    }

    @Override
    public final boolean launch(AppLinkInfo appInfo) {
        return FileUtils.openApp(true, AppContextHolder.context, appInfo.packageName, appInfo.deepLink);
    }

    @Override
    public final AppLinkInfo createAppInfo(DownloadTask task) {
        AppLinkInfo appInfo = new AppLinkInfo();
        appInfo.deepLink = task.deepLinkUrl;
        appInfo.packageName = StringUtils.isEmpty(task.packageName) ? "com.baidu.searchbox" : task.packageName;
        appInfo.launchable = !TextUtils.isEmpty(appInfo.deepLink) && FileUtils.isAppInstalled(appInfo.packageName);
        return appInfo;
    }
}
