/*
 * Runnable that stores a cover bitmap in the banner's play state and shows it on the background
 * image.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

/**
 * 设置图片
 */
public final class SetBitmapTask implements Runnable {

    public final BannerAdView target;
    public final Bitmap bitmap;

    public SetBitmapTask(BannerAdView target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        BannerPlayState playState = target.playState;
        // The play state takes the bitmap even when it is null, but the image is replaced only for
        // a non-null bitmap.
        playState.coverBitmap = bitmap;
        if (playState.coverBitmap != null) {
            target.backgroundImage.setImageBitmap(playState.coverBitmap);
        }
    }
}
