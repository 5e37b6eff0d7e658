package com.norvabex.sspsdk.internal;

import android.os.Handler;

import java.util.ArrayDeque;

/**
 * The reminder manager: a queue of ReminderTasks served one at a time, each after its interval, on
 * the "qy_ssp_remind_thread" (ReminderHandler). Guarded by its own monitor.
 */
public final class RemindScheduler implements Runnable {
    private static volatile RemindScheduler instance;
    public final ArrayDeque<ReminderTask> queue = new ArrayDeque<>();
    public ReminderTask current;
    public boolean started;
    public boolean cancelled;
    public RemindThread remindThread;
    public volatile ReminderHandler remindHandler;

    public static RemindScheduler getInstance() {
        if (instance == null) {
            synchronized (RemindScheduler.class) {
                if (instance == null) instance = new RemindScheduler();
            }
        }
        return instance;
    }

    public synchronized void add(ReminderTask task) {
        queue.addLast(task);
        if (!started) {
            started = true;
            remindThread = new RemindThread(this);
            remindThread.start();
        }
        scheduleNext();
    }

    /** Takes the next task into current and sends the handler a message after its interval. */
    public synchronized void scheduleNext() {
        if (current != null || cancelled) return;
        if (remindHandler == null) {
            // the handler is set in onLooperPrepared; a message on the looper runs after it
            new Handler(remindThread.getLooper()).post(this);
            return;
        }
        current = queue.poll();
        if (current != null) remindHandler.sendEmptyMessageDelayed(0, current.intervalMs);
    }

    @Override
    public void run() {
        scheduleNext();
    }
}
