/*
 * Builds File paths for the SDK's image, font and APK folders; nothing is created on disk.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

public abstract class SspCacheDirs {

    public static File getImageDir(Context context) {
        return new File(context.getExternalCacheDir(), ".issp_image");
    }

    public static File getFontDir(Context context) {
        return new File(context.getExternalCacheDir(), ".issp_font");
    }

    /**
     * Only the APK path checks for a null context, returning null, and it lives under external
     * files rather than the external cache.
     */
    public static File getApkDir(Context context) {
        return context == null ? null : new File(context.getExternalFilesDir(null), ".issp_apk");
    }

}
