package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Downloads into a .tmp file and renames it, so the .ttf appears only when complete.
 */
public final class FontDownloadTask implements Runnable {
    public final Context context;
    public final String fontUrl;

    public FontDownloadTask(Context context, String fontUrl) {
        this.context = context;
        this.fontUrl = fontUrl;
    }

    @Override
    public final void run() {
        // 创建目标文件
        File cacheDir = SspCacheDirs.getFontDir(context);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Named by fontUrl.hashCode(), which may be negative, for example "-123.ttf".
        File target = new File(cacheDir, fontUrl.hashCode() + ".ttf");

        File tempFile = new File(target.getAbsolutePath() + ".tmp");
        // Removes any temp file left from an earlier run.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        try {
            FontHelper.download(tempFile, fontUrl);

            if (!tempFile.renameTo(target)) {
                throw new IOException("重命名失败");
            }
            target.getAbsolutePath();
        } catch (Exception e) {
            Logger.logError("ssp_font", "字体下载失败：" + e.getMessage(), null);
        } finally {
            // On every path the temp file is removed and the url leaves downloadingFonts, so it can be
            // requested again.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            FontHelper.downloadingFonts.remove(fontUrl);
        }
    }
}
