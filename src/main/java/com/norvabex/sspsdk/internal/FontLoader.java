/*
 * Loads a font from a URL into a TextView through a per-URL .ttf file in the SSP font cache
 * directory. When a large enough cached file exists, it is decoded, a FontApplyTask is posted
 * through TaskRunner, and a cache cleanup starts on a new thread. Otherwise the URL is added to
 * FontHelper.downloadingFonts and a FontDownloadTask is executed, unless the URL is already in
 * that set.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;
import java.util.Set;

/**
 * 字体加载到指定的TextView。
 */
public final class FontLoader implements Runnable {

    public final Context context;
    public final String fontUrl;
    public final TextView textView;

    public FontLoader(Context context, TextView textView, String fontUrl) {
        this.context = context;
        this.fontUrl = fontUrl;
        this.textView = textView;
    }

    @Override
    public final void run() {
        File fontFolder = SspCacheDirs.getFontDir(context);
        if (!fontFolder.exists()) {
            fontFolder.mkdirs();
        }
        // Named by the url's hashCode, which can be negative, for example "-123.ttf".
        String fileName = fontUrl.hashCode() + ".ttf";
        // The file name uses the URL's hash, so the same URL always maps to the same file.
        File fontFile = new File(fontFolder, fileName);
        // LRU
        if (fontFile.exists()) {
            fontFile.setLastModified(System.currentTimeMillis());
        }
        // 字体已缓存，直接加载
        if (fontFile.exists() && fontFile.length() > 512L && !fontFile.getName().endsWith(".tmp")) {
            // Reached only for an existing file over 512 bytes; smaller files go to the download
            // path below.
            try {
                Typeface typeface = Typeface.createFromFile(fontFile);
                fontFile.getName();
                TaskRunner.instance.post(new FontApplyTask(this, typeface));
                
                // Every cache hit starts its own cleanup thread.
                new Thread(new CacheCleanupTask(context)).start();
            } catch (Exception err) {
                Logger.log("ssp_font", "\u5b57\u4f53\u52a0\u8f7d\u5931\u8d25\uff1a" + err.getMessage(), null);
                // Deleting a file that cannot be decoded lets a later call download it again.
                fontFile.delete();
            }
            return;
        }

        // 字体下载中
        Set fonts = FontHelper.downloadingFonts;
        // A URL already in the set returns here, so repeated calls do not start a second download,
        // and this loader's TextView is not updated by this call.
        if (fonts.contains(fontUrl)) {
            return;
        }
        fonts.add(fontUrl);

        // 下载字体
        SharedInstances2.sharedInstance.execute(new FontDownloadTask(context, fontUrl));
    }
}
