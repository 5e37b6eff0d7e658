package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

/**
 * One of the two is set: a decoded bitmap, or the raw bytes of a GIF/WebP.
 */
public final class BitmapResult {
    public final Bitmap bitmap;
    public final byte[] bytes;

    public BitmapResult(Bitmap bitmap, byte[] bytes) {
        this.bitmap = bitmap;
        this.bytes = bytes;
    }
}
