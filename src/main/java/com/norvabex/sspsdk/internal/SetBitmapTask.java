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
        BannerPlayState adData = target.adData;
        // Stores the bitmap even when it is null. The image view changes only for a non-null
        // bitmap.
        adData.coverBitmap = bitmap;
        if (adData.coverBitmap != null) {
            target.backgroundImage.setImageBitmap(adData.coverBitmap);
        }
    }
}
