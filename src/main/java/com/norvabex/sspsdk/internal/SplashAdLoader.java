/*
 * Receives the splash ad response. A non-empty ad list goes to SplashAdProcessTask on TaskRunner,
 * while an empty list, an exception or a request error ends in finish with an error code. finish
 * reports failure at most once by posting SplashFailureNotifier to the main thread, and preloads
 * the slot when it supports pre-requests. Nothing happens while listener is null.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loader for splash ads.
 */
public final class SplashAdLoader implements AdRequestListener {
    public final Context context;

    public IQYNative.SplashAdListener listener;
    /**
     * Bound to the main looper so failure notices run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final PostRunnable timeoutTask = new PostRunnable(this);
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public QyAdSlot adSlot;

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(AdResponse response) {
        if (listener == null) {
            return;
        }

        try {
            ArrayList ads = response.ads;
            if (ads != null && !ads.isEmpty()) {
                ads.size();
                TaskRunner.instance.submit(new SplashAdProcessTask(this, ads));
            } else {
                // Code 3 means no ads, code 2 means handling the response threw, and onError
                // passes the request's own code through.
                finish(3);
            }
        } catch (Exception e) {
            Logger.logError("ssp_splash", "onSuccess: ", e);
            finish(2);
        }
    }

    @Override
    public void onError(AdResponse response, int code, String message) {
        if (listener != null) {
            finish(code);
        }
    }

    public void finish(int errorCode) {
        if (listener == null) {
            return;
        }
        // compareAndSet lets only the first finish call notify and preload, even when several
        // paths or threads call it.
        if (reported.compareAndSet(false, true)) {
            handler.post(new SplashFailureNotifier(this, errorCode));
            // adSlot must be set before finish runs, because it is read here.
            if (adSlot.isSupportPreRequest()) {
                AdLoadDispatcher.preloadAd(adSlot,0);
            }
        }
    }
}
