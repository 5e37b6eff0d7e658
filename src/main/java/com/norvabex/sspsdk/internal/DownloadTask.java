/*
 * Holds one APK download's details, copied from a DownloadRequest at construction, and converts
 * them to and from a flat JSON record for TaskStore. toJson writes every field under a short key,
 * and fromJson reads the same keys back: the request-backed fields go through a fresh
 * DownloadRequest and the rest are set directly. The task id comes from the URL, so a record
 * reloaded later maps to the same id as the live task it was saved from.
 */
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

    /**
     * The id is the MD5 of the URL, so the same URL always yields the same id and default file
     * name; an empty or null URL gives null.
     */
    public String getId() {
        return StringUtils.isEmpty(url) ? null : AdUtils.md5(url);
    }

    public String getFileName() {
        return fileName != null ? fileName : getId() + ".apk";
    }

    /** Bytes already in the APK file. */
    public long downloadedSize() {
        // File.length returns 0 when the file does not exist, so a path set before any bytes are
        // written still reads as 0.
        return apkPath == null ? 0L : new File(apkPath).length();
    }

    final String toJson() {
        JSONObject record = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so null fields are left out of the
            // record, and fromJson's optString fallbacks turn them back into null.
            record.put("url", url).put("title", title).put("icon", iconUrl).put("source", sourceUrl)
                    .put("pkg", packageName).put("deepLink", deepLinkUrl).put("report", reportInfo)
                    .put("apk", apkPath).put("file", fileName).put("etag", downloadId)
                    .put("modified", lastModified).put("total", totalSize).put("phase", phase)
                    .put("handler", handlerType).put("way", downloadWay).put("scene", scene)
                    .put("retry", retryCount).put("status", status);
        } catch (Exception ignored) {}
        return record.toString();
    }

    static DownloadTask fromJson(String json) {
        try {
            JSONObject record = new JSONObject(json);
            DownloadRequest request = new DownloadRequest();
            request.url = record.optString("url", null);
            request.appName = record.optString("title", null);
            request.appIcon = record.optString("icon", null);
            request.sourceUrl = record.optString("source", null);
            request.packageName = record.optString("pkg", null);
            request.reportInfo = record.optString("report", null);
            DownloadTask task = new DownloadTask(request);
            task.deepLinkUrl = record.optString("deepLink", null);
            task.apkPath = record.optString("apk", null);
            task.fileName = record.optString("file", null);
            task.downloadId = record.optString("etag", null);
            // Missing numeric keys read as 0, so a record without a status comes back as status 0
            // (none).
            task.lastModified = record.optLong("modified");
            task.totalSize = record.optLong("total");
            task.phase = record.optInt("phase");
            task.handlerType = record.optInt("handler");
            task.downloadWay = record.optInt("way");
            task.scene = record.optInt("scene");
            task.retryCount = record.optInt("retry");
            task.status = record.optInt("status");
            return task;
        } catch (Exception e) {
            return null;
        }
    }
}
