/*
 * A Runnable that hands its FullScreenAdTask back to the given AdScheduler's run method when
 * executed.
 */
package com.norvabex.sspsdk.internal;

public final class ScheduledAdTask implements Runnable {
    public final AdScheduler scheduler;
    public final FullScreenAdTask task;

    public ScheduledAdTask(AdScheduler scheduler, FullScreenAdTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {
        scheduler.run(task);
    }
}
