/*
 * Loads fonts for TextViews. apply hands a FontLoader to a shared executor, download fetches a
 * font file over HTTP into a target file, and downloadingFonts tracks which fonts are still being
 * fetched.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FontHelper {
    /**
     * Fonts being downloaded: FontLoader adds a font and FontDownloadTask removes it when done.
     */
    public static final Set<String> downloadingFonts = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Applies the font (a URL of a font file) to the view, from the cache or after a download.
     */
    public static void apply(Context context, TextView textView, String font) {
        // With no font given, the view keeps its current typeface.
        if (TextUtils.isEmpty(font)) {
            return;
        }
        SharedInstances2.sharedInstance.execute(new FontLoader(context, textView, font));
    }

    public static void download(File target, String url) throws IOException {
        // Uses a 10-second connect and read timeout. A failed connect surfaces as an IOException,
        // as does a non-2xx status; for example, 404 becomes "http 404".
        HttpURLConnection conn = HttpConnector.open(10000, url, null);
        if (conn == null) {
            throw new IOException("no connection");
        }
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code);
            }
            // try-with-resources closes both streams before the finally block disconnects.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
