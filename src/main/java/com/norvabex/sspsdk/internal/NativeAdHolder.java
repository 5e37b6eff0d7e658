package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Request listener of a native load: successes go to onResponse, errors to the app's listener on
 * the main thread. The listener is answered at most once.
 */
public abstract class NativeAdHolder implements AdRequestListener {
    public final Context context;
    public final QyAdSlot slot;
    public final IQYNative.QYNativeAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean reported = new AtomicBoolean(false);

    public NativeAdHolder(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public abstract void onResponse(AdResponse response);

    @Override
    public void onSuccess(AdResponse response) {
        onResponse(response);
    }

    @Override
    public void onError(AdResponse response, final int code, final String message) {
        if (listener != null && reported.compareAndSet(false, true)) {
            handler.post(() -> listener.onError(code, message));
        }
    }
}
