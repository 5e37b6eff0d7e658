package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.internal.AdData;

import org.json.JSONObject;

/**
 * What the landing-page panel shows for one ad: read from the ad's data; subclasses switch the panel behaviour.
 */
public class WebViewPanelData {
    public final String landingUrl;
    public final AdData adData;
    /** The ad's extra JSON: chooseDialog, landingPageBtn, lpSdks, canDownloadApk, landingPageAppInfo, appInfo. */
    public JSONObject config;
    public boolean autoDownload;
    public boolean blockAutoJump = true;

    public WebViewPanelData(String landingUrl, AdData adData) {
        this.landingUrl = landingUrl;
        this.adData = adData;
        this.config = adData.getExtraJson();
        this.autoDownload = this.config != null && this.config.optBoolean("autoDownload", false);
    }

    public String getSourceUrl() {
        return adData.downloadUrl;
    }

    public String getFallbackUrl() {
        return adData.downloadUrl;
    }

    public String getSdkName() {
        return adData.dspName;
    }

    public String getConfigJson() {
        return config == null ? null : config.toString();
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public boolean hasLandingPageConfig() {
        return config != null && config.length() > 0;
    }

    public boolean isDownload() {
        return adData.isDownloadAd();
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public String getPackageName() {
        return adData.getPackageName();
    }

    public String getAppName() {
        return appInfo("appName");
    }

    private String appInfo(String key) {
        JSONObject appInfo = adData.getAppInfo();
        return appInfo == null ? null : appInfo.optString(key, null);
    }

    public String getAppIcon() {
        return adData.iconUrl;
    }

    public String getReportInfo() {
        return String.valueOf(adData.impressionId);
    }

    /** Block jumps to non-http schemes until the user has touched the panel. */
    public boolean shouldBlockAutoJump() {
        return blockAutoJump;
    }
}
