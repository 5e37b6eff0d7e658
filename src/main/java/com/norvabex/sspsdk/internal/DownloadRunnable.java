package com.norvabex.sspsdk.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK over HTTP into entry.file, resuming with a Range request from the bytes already
 * written. Polls entry.controlState: 2 pauses, 3 cancels.
 */
public final class DownloadRunnable implements Runnable {
    public final FileEntry entry;

    public DownloadRunnable(FileEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        FileEntry e = entry;
        DownloadTask t = e.task;
        if (e.file == null) e.file = new File(e.dir, t.getFileName());
        t.fileName = e.file.getName();
        t.apkPath = e.file.getAbsolutePath();
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            long offset = e.file.exists() ? e.file.length() : 0L;
            if (e.status == 5 && offset > 0 && offset == e.total) {
                // already whole (a tap on "install"): the installer opens again, nothing is reported or reminded twice
                DownloadNoticeReceiver.install(AppContextHolder.context, e.file);
                return;
            }
            conn = (HttpURLConnection) new URL(t.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
                if (t.downloadId != null) conn.setRequestProperty("If-Range", t.downloadId);
            }
            int code = conn.getResponseCode();
            if (code == 416 && offset > 0 && offset == t.totalSize) {
                e.downloaded = e.total = offset;
                complete(e, t);
                return;
            }
            if (code != 200 && code != 206) {
                e.onError("code:" + code + ";msg:http");
                return;
            }
            if (code == 200) offset = 0L;
            long length = conn.getContentLengthLong();
            e.total = length >= 0 ? offset + length : -1L;
            e.downloaded = offset;
            t.totalSize = e.total;
            t.downloadId = conn.getHeaderField("ETag");
            t.lastModified = conn.getLastModified();
            e.status = 1;
            t.status = 1;
            e.cache.save(t);
            e.source = in = conn.getInputStream();
            e.sink = out = new FileOutputStream(e.file, code == 206);
            if (e.listener != null) e.listener.onProgress(e, e.total, e.downloaded);
            byte[] buf = new byte[16384];
            int n;
            int lastPercent = (int) e.percent();
            while (e.controlState == 1 && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                e.downloaded += n;
                int percent = (int) e.percent();
                if (percent != lastPercent && e.listener != null) {
                    lastPercent = percent;
                    e.listener.onProgress(e, e.total, e.downloaded);
                }
            }
            if (e.controlState == 1) {
                out.close();
                e.total = e.downloaded;
                t.totalSize = e.total;
                complete(e, t);
                return;
            }
            stopped(e);
        } catch (Exception ex) {
            if (e.controlState == 1) e.onError("code:2;msg:" + ex.getMessage());
            else stopped(e);
        } finally {
            FileEntry.close(in);
            FileEntry.close(out);
            if (e.source == in) e.source = null;
            if (e.sink == out) e.sink = null;
            if (conn != null) conn.disconnect();
        }
    }

    private static void complete(FileEntry e, DownloadTask t) {
        e.status = 5;
        t.status = 5;
        t.retryCount = 0;
        e.cache.save(t);
        if (e.listener != null) e.listener.onComplete(e);
    }

    private static void stopped(FileEntry e) {
        if (e.controlState == 3) {
            e.status = 3;
            if (e.listener != null) e.listener.onCancel(e);
        } else {
            e.pause(e.percent());
        }
    }
}
