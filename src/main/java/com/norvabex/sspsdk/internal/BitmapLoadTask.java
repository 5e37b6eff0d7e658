package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

public final class BitmapLoadTask implements Runnable {

    public final BannerAdView task;

    public BitmapLoadTask(BannerAdView task) {
        this.task = task;
    }

    @Override
    public final void run() {
        BannerAdView owner = task;
        // Decodes on the calling thread, then hands the result to SetBitmapTask through
        // TaskRunner.runner.
        Bitmap bitmap = BitmapDecoder.decode(owner.adData.adInfo.getImageUrl());
        TaskRunner.runner.execute(new SetBitmapTask(owner, bitmap));
    }
}
