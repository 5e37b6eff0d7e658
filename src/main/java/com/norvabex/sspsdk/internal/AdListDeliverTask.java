package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

/**
 * Hands the loaded native ads to the app's listener, unless it was already answered (timeout).
 */
public final class AdListDeliverTask implements Runnable {
    public final NativeAdHolder holder;
    public final ArrayList ads;

    public AdListDeliverTask(NativeAdHolder holder, ArrayList ads) {
        this.holder = holder;
        this.ads = ads;
    }

    @Override
    public void run() {
        if (holder.reported.compareAndSet(false, true)) {
            holder.listener.onNativeAdLoad(ads);
        }
    }
}
