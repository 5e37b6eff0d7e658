/*
 * Handles a scheduler tick on the looper. Under the scheduler's lock it shows the current
 * reminder, requeues that reminder while more remain, and asks the scheduler to schedule the next
 * one.
 */
package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 提醒任务的调度消息处理
 */
public final class ReminderHandler extends Handler {
    public final RemindThread thread;

    public ReminderHandler(RemindThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message msg) {
        RemindScheduler manager = this.thread.manager;
        synchronized (manager) {
            // Ticks that arrive before start or after cancel are ignored.
            if (!manager.started || manager.cancelled) {
                return;
            }

            ReminderTask task = manager.current;
            if (task == null) {
                return;
            }

            // 当前任务无可提醒时依次取出下一个任务
            while (!task.remind()) {
                // A task that did not remind is dropped here: it is not put back into the queue.
                task = manager.queue.poll();
                manager.current = task;
                if (task == null) {
                    return;
                }
            }

            // 未达到提醒总次数则重新入队
            int newIndex = ++task.index;
            // index counts the reminders shown. With remindCount 3, a task is requeued after the
            // first and second reminders and dropped after the third, and each repeat waits 60000
            // ms.
            if (task.remindCount - newIndex > 0) {
                task.intervalMs = 60000;
                manager.queue.addLast(task);
            }

            // Clearing current first lets scheduleNext pick the next task from the queue.
            manager.current = null;
            manager.scheduleNext();
        }
    }
}
