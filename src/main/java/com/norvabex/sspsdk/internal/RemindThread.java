/*
 * Named HandlerThread that, once its looper is ready, creates the scheduler's ReminderHandler on
 * the looper of manager.remindThread. Until then, remindHandler stays unset.
 */
package com.norvabex.sspsdk.internal;

import android.os.HandlerThread;

public final class RemindThread extends HandlerThread {
    public final RemindScheduler manager;

    public RemindThread(RemindScheduler manager) {
        super("qy_ssp_remind_thread");

        this.manager = manager;
    }

    @Override
    public void onLooperPrepared() {
        manager.remindHandler = new ReminderHandler(this, manager.remindThread.getLooper());
    }
}
