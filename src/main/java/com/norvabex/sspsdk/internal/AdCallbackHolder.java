/*
 * Answers at most once: the first call to onLoaded or onFailed that wins the compareAndSet posts
 * its result to the main looper, and later calls are dropped. With a null listener nothing is
 * posted and the flag stays unset.
 */
package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers the app's full-screen listener once, on the main thread.
 */
public final class AdCallbackHolder {
    public final IQYNative.FullScreenAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean answered = new AtomicBoolean(false);

    public AdCallbackHolder(IQYNative.FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void onLoaded(final IQyFullScreenAd ad) {
        // The flag is set before posting, so two threads racing here cannot both deliver a result.
        if (listener != null && answered.compareAndSet(false, true)) {
            handler.post(() -> listener.onFullScreenAdLoad(ad));
        }
    }

    public void onFailed(int code, String message) {
        if (listener != null && answered.compareAndSet(false, true)) {
            handler.post(new ErrorCallbackTask(this, code, message));
        }
    }
}
