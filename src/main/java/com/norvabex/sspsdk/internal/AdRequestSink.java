/*
 * Passes the result of a reward-video load to the app's listener, posting it to the main thread.
 */
package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers the app's reward listener once, on the main thread.
 */
public final class AdRequestSink {
    public final IQYNative.RewardVideoAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes the first onLoaded or onFailed the only answer; later calls, from any thread, are
     * dropped.
     */
    public final AtomicBoolean answered = new AtomicBoolean(false);

    public AdRequestSink(IQYNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void onLoaded(final IQyRewardVideoAd ad) {
        // A null listener leaves the flag unset, so nothing is marked answered.
        if (listener != null && answered.compareAndSet(false, true)) {
            handler.post(() -> listener.onRewardVideoAdLoad(ad));
        }
    }

    public void onFailed(final int code, final String message) {
        if (listener != null && answered.compareAndSet(false, true)) {
            handler.post(() -> listener.onError(code, message));
        }
    }
}
