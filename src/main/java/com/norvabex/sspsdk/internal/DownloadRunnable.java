/*
 * Runs one APK download on a worker thread, writing into entry.file and reporting through
 * entry.listener and entry.cache. It resumes from the existing file length with a Range request
 * guarded by the saved ETag. A 200 response is treated as a fresh start and a 206 as a
 * continuation, and a 416 at the recorded total counts as already complete. The copy loop checks
 * entry.controlState before each read; once it leaves 1, stopped ends the run as cancelled for 3
 * and as paused otherwise. The streams are stored on entry while they are in use and cleared in
 * finally.
 */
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
        DownloadTask task = entry.task;
        // The file name is fixed on the first run and copied to the task, so later runs resume
        // into the same file.
        if (entry.file == null) entry.file = new File(entry.dir, task.getFileName());
        task.fileName = entry.file.getName();
        task.apkPath = entry.file.getAbsolutePath();
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            long offset = entry.file.exists() ? entry.file.length() : 0L;
            // A tap on install for a complete file reopens the installer without any network
            // request.
            if (entry.status == 5 && offset > 0 && offset == entry.total) {
                // already whole (a tap on "install"): the installer opens again, nothing is reported or reminded twice
                DownloadNoticeReceiver.install(AppContextHolder.context, entry.file);
                return;
            }
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
                // With If-Range, a server whose file changed since the saved ETag sends the whole
                // file with 200, which is why offset is reset to zero below in that case.
                if (task.downloadId != null) conn.setRequestProperty("If-Range", task.downloadId);
            }
            int code = conn.getResponseCode();
            // 416 means the requested range starts past the end. If the file already matches the
            // saved total, the download is complete; for example, 5000000 bytes on disk with a
            // totalSize of 5000000 finishes at once.
            if (code == 416 && offset > 0 && offset == task.totalSize) {
                entry.downloaded = entry.total = offset;
                complete(entry, task);
                return;
            }
            if (code != 200 && code != 206) {
                entry.onError("code:" + code + ";msg:http");
                return;
            }
            // A 200 restarts from byte zero, and the file is then opened without append, replacing
            // any partial data.
            if (code == 200) offset = 0L;
            long length = conn.getContentLengthLong();
            // Example: 2000000 bytes on disk plus a 3000000-byte 206 body give a total of 5000000.
            // An unknown length gives -1.
            entry.total = length >= 0 ? offset + length : -1L;
            entry.downloaded = offset;
            task.totalSize = entry.total;
            task.downloadId = conn.getHeaderField("ETag");
            task.lastModified = conn.getLastModified();
            entry.status = 1;
            task.status = 1;
            // The task is saved before reading, so an interrupted download keeps its ETag and size
            // for the next resume.
            entry.cache.save(task);
            entry.source = in = conn.getInputStream();
            entry.sink = out = new FileOutputStream(entry.file, code == 206);
            if (entry.listener != null) entry.listener.onProgress(entry, entry.total, entry.downloaded);
            byte[] buf = new byte[16384];
            int n;
            // Progress is reported only when the integer percent changes, not on every buffer.
            int lastPercent = (int) entry.percent();
            while (entry.controlState == 1 && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                entry.downloaded += n;
                int percent = (int) entry.percent();
                if (percent != lastPercent && entry.listener != null) {
                    lastPercent = percent;
                    entry.listener.onProgress(entry, entry.total, entry.downloaded);
                }
            }
            // A loop that ends with controlState still 1 reached the end of the stream, so the
            // bytes written become the total even when no length header was sent.
            if (entry.controlState == 1) {
                out.close();
                entry.total = entry.downloaded;
                task.totalSize = entry.total;
                complete(entry, task);
                return;
            }
            stopped(entry);
        } catch (Exception ex) {
            // An exception while running is reported as an error. An exception after a pause or
            // cancel request, such as a read on a closed stream, is treated as a normal stop.
            if (entry.controlState == 1) entry.onError("code:2;msg:" + ex.getMessage());
            else stopped(entry);
        } finally {
            FileEntry.close(in);
            FileEntry.close(out);
            // The fields are cleared only if they still hold this run's streams, so streams set by
            // a newer run are left alone.
            if (entry.source == in) entry.source = null;
            if (entry.sink == out) entry.sink = null;
            if (conn != null) conn.disconnect();
        }
    }

    private static void complete(FileEntry entry, DownloadTask task) {
        entry.status = 5;
        task.status = 5;
        // A successful finish resets retryCount, so the next download of this task starts with no
        // retries counted.
        task.retryCount = 0;
        entry.cache.save(task);
        if (entry.listener != null) entry.listener.onComplete(entry);
    }

    private static void stopped(FileEntry entry) {
        // 3 means cancel. Any other stop saves progress as a pause at the percent reached.
        if (entry.controlState == 3) {
            entry.status = 3;
            if (entry.listener != null) entry.listener.onCancel(entry);
        } else {
            entry.pause(entry.percent());
        }
    }
}
