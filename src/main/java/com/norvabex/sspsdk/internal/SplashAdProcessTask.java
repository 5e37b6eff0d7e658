package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

/**
 * Off the main thread: picks the first ad of the response and hands it, as a native ad object, to
 * the splash listener on the main thread, unless a timeout or error was reported first.
 */
public final class SplashAdProcessTask implements Runnable {
    public final SplashAdLoader loader;
    public final ArrayList ads;

    public SplashAdProcessTask(SplashAdLoader loader, ArrayList ads) {
        this.loader = loader;
        this.ads = ads;
    }

    @Override
    public void run() {
        AdData picked = null;
        for (Object item : ads) {
            if (item instanceof AdData) {
                picked = (AdData) item;
                break;
            }
        }
        if (picked == null) {
            loader.finish(3);
            return;
        }
        final AdData ad = picked;
        loader.handler.post(() -> {
            if (loader.reported.compareAndSet(false, true)) {
                loader.handler.removeCallbacks(loader.timeoutTask);
                loader.listener.onSplashAdLoad(new NativeAdImpl(loader.context, loader.adSlot, ad));
            }
        });
    }
}
