package com.norvabex.sspsdk.internal;

/**
 * Runs the scheduler only while the app is in the foreground (no background listening allowed).
 */
public final class SchedulerLifecycleListener extends AppLifecycleListener {
    public final TaskScheduler scheduler;

    public SchedulerLifecycleListener(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    protected void onForeground() {
        scheduler.start();
    }

    @Override
    protected void onBackground() {
        scheduler.stop();
    }
}
