package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the SchedulerCallback at once and then every minute on its own thread, between start() and stop().
 */
public final class TaskScheduler implements Runnable {
    public SchedulerCallback callback;
    public SchedulerLifecycleListener lifecycleListener;
    private Handler handler;
    private boolean running;

    public synchronized void start() {
        if (running) return;
        running = true;
        if (handler == null) {
            HandlerThread thread = new HandlerThread("qy_ssp_task_scheduler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(this);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        callback.run();
        synchronized (this) {
            if (running) handler.postDelayed(this, 60000L);
        }
    }
}
