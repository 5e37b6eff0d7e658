/*
 * Decodes the banner view's ad image from its URL, then hands the view and the bitmap to a
 * SetBitmapTask queued on TaskRunner.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

public final class BitmapLoadTask implements Runnable {

    public final BannerAdView view;

    public BitmapLoadTask(BannerAdView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapDecoder.decode(view.playState.adInfo.getImageUrl());
        TaskRunner.runner.execute(new SetBitmapTask(view, bitmap));
    }
}
