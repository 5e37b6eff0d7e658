package com.norvabex.sspsdk.internal;

/**
 * What an ad page asks to download; DownloadTask is built from it.
 */
public final class DownloadRequest {
    public String url;
    public String appName;
    public String appIcon;
    public String sourceUrl;
    public String packageName;
    public String reportInfo;

    public DownloadRequest withReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
        return this;
    }
}
