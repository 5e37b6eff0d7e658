package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

import java.io.File;

/**
 * One APK download: the live task and, through TaskStore, its persisted record.
 * status: 0 none, 1 downloading, 2 paused, 3 cancelled, 5 complete, 6 error, 7 installed.
 */
public final class DownloadTask {
    public String url;
    public String title;
    public String iconUrl;
    public String sourceUrl;
    public String packageName;
    public String deepLinkUrl;
    public String reportInfo;
    public String apkPath;
    public String fileName;
    // the server's ETag, sent back with If-Range on resume
    public String downloadId;
    public long lastModified;
    public long totalSize;
    public int phase;
    public int handlerType;
    public int downloadWay;
    public int scene;
    public int retryCount;
    public int status;

    public DownloadTask(DownloadRequest request) {
        this.url = request.url;
        this.title = request.appName;
        this.iconUrl = request.appIcon;
        this.sourceUrl = request.sourceUrl;
        this.packageName = request.packageName;
        this.reportInfo = request.reportInfo;
    }

    public String getId() {
        return StringUtils.isEmpty(url) ? null : AdUtils.md5(url);
    }

    public String getFileName() {
        return fileName != null ? fileName : getId() + ".apk";
    }

    /** Bytes already in the APK file. */
    public long downloadedSize() {
        return apkPath == null ? 0L : new File(apkPath).length();
    }

    final String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("url", url).put("title", title).put("icon", iconUrl).put("source", sourceUrl)
                    .put("pkg", packageName).put("deepLink", deepLinkUrl).put("report", reportInfo)
                    .put("apk", apkPath).put("file", fileName).put("etag", downloadId)
                    .put("modified", lastModified).put("total", totalSize).put("phase", phase)
                    .put("handler", handlerType).put("way", downloadWay).put("scene", scene)
                    .put("retry", retryCount).put("status", status);
        } catch (Exception ignored) {}
        return o.toString();
    }

    static DownloadTask fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            DownloadRequest r = new DownloadRequest();
            r.url = o.optString("url", null);
            r.appName = o.optString("title", null);
            r.appIcon = o.optString("icon", null);
            r.sourceUrl = o.optString("source", null);
            r.packageName = o.optString("pkg", null);
            r.reportInfo = o.optString("report", null);
            DownloadTask t = new DownloadTask(r);
            t.deepLinkUrl = o.optString("deepLink", null);
            t.apkPath = o.optString("apk", null);
            t.fileName = o.optString("file", null);
            t.downloadId = o.optString("etag", null);
            t.lastModified = o.optLong("modified");
            t.totalSize = o.optLong("total");
            t.phase = o.optInt("phase");
            t.handlerType = o.optInt("handler");
            t.downloadWay = o.optInt("way");
            t.scene = o.optInt("scene");
            t.retryCount = o.optInt("retry");
            t.status = o.optInt("status");
            return t;
        } catch (Exception e) {
            return null;
        }
    }
}
