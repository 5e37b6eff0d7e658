package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

/**
 * Turns activity callbacks (fed through AppContextHolder.listeners) into app foreground/background
 * events, delivered on the registered handler. Registration assumes the app is in the foreground.
 */
public abstract class AppLifecycleListener implements Application.ActivityLifecycleCallbacks, Runnable {
    private Handler handler;
    private int startedCount;
    private volatile boolean foreground;

    public final void register(Handler handler) {
        this.handler = handler;
        post(true);
    }

    protected abstract void onForeground();

    protected abstract void onBackground();

    @Override
    public final void run() {
        if (foreground) onForeground();
        else onBackground();
    }

    private void post(boolean foreground) {
        this.foreground = foreground;
        if (handler != null) {
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedCount == 1) post(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) startedCount--;
        if (startedCount == 0) post(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
