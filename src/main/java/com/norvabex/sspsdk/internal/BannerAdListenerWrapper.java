package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers the app's banner listener once, on the main thread.
 */
public final class BannerAdListenerWrapper {
    public final IQYNative.BannerAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean answered = new AtomicBoolean(false);

    public BannerAdListenerWrapper(IQYNative.BannerAdListener listener) {
        this.listener = listener;
    }

    public void onLoaded(final IQyBanner banner) {
        if (listener != null && answered.compareAndSet(false, true)) {
            handler.post(() -> listener.onBannerAdLoad(banner));
        }
    }

    public void onFailed(final int code, final String message) {
        if (listener != null && answered.compareAndSet(false, true)) {
            handler.post(() -> listener.onError(code, message));
        }
    }
}
