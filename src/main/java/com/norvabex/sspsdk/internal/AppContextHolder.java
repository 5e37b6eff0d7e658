/*
 * Holds the SDK's application context, a main-thread handler and a list of activity-lifecycle
 * listeners. init stores the context once, and when that context is an Application it registers a
 * single Dispatcher that forwards every lifecycle callback to each listener in the list. getAppId
 * needs init to have run first.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application context the SDK runs with, the main-thread handler, and the activity-lifecycle
 * dispatch to {@link #listeners}. Set once by {@link #init(Context)} at SDK start.
 */
public final class AppContextHolder {
    public static Context context;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets listeners be added or removed while a callback is being forwarded.
     */
    public static final CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks> listeners = new CopyOnWriteArrayList<>();

    public static synchronized void init(Context ctx) {
        // Only the first init takes effect, so the Dispatcher is registered only once.
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Without an Application context, no lifecycle callbacks reach the listeners.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Dispatcher());
        }
    }

    /** The host app's package (process) name. */
    public static String getAppId() {
        // Throws NullPointerException if called before init.
        return context.getPackageName();
    }

    /**
     * Calls each listener in list order, on the thread the framework uses for the callback.
     */
    static final class Dispatcher implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivityCreated(a, b); }
        public void onActivityStarted(Activity a) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivityStarted(a); }
        public void onActivityResumed(Activity a) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivityResumed(a); }
        public void onActivityPaused(Activity a) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivityPaused(a); }
        public void onActivityStopped(Activity a) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivityStopped(a); }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivitySaveInstanceState(a, b); }
        public void onActivityDestroyed(Activity a) { for (Application.ActivityLifecycleCallbacks l : listeners) l.onActivityDestroyed(a); }
    }
}
