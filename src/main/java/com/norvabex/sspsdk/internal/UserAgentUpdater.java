/*
 * Refreshes the stored default WebView user agent. An empty in-memory value is first filled from
 * storage key "dsua". The refresh stops if a value exists and the named WebView package has the
 * given version. Otherwise the default user agent from WebSettings is kept in DeviceInfo and
 * written to storage.
 */
package com.norvabex.sspsdk.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

public final class UserAgentUpdater implements Runnable {
    @Override
    public final void run() {
        try {
            DeviceInfo deviceInfo = DeviceInfo.instance;
            if (TextUtils.isEmpty(deviceInfo.userAgent)) {
                deviceInfo.userAgent = AdStorage.getInstance(AppContextHolder.context).getString("dsua");
            }

            // 已有UA且为该版本华为WebView时不再刷新
            if (!TextUtils.isEmpty(deviceInfo.userAgent)) {
                // Any exception here, such as the package not being installed, is ignored below
                // and the refresh goes ahead.
                PackageInfo info = AppContextHolder.context.getPackageManager().getPackageInfo("com.huawei.webview", PackageManager.GET_META_DATA);
                if ("12.1.2.314".equals(info.versionName)) {
                    return;
                }
            }
        } catch (Throwable ignored) {
        }

        String userAgent = null;
        try {
            // 返回空串无意义
            userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.context);
        } catch (Throwable err) {
            Logger.log("ssp_sdk", "updateDefaultUserAgentInBackground", err);
        }

        // A null or empty result leaves both the in-memory value and storage unchanged.
        if (!TextUtils.isEmpty(userAgent)) {
            DeviceInfo.instance.userAgent = userAgent;
            AdStorage.getInstance(AppContextHolder.context).putString("iad_dev", "dsua", userAgent);
        }
    }
}
