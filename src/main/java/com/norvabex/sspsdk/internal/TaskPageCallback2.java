package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.TaskPageHandler;

public final class TaskPageCallback2 implements StateListener {
    public final TaskPageHandler taskPage;

    public TaskPageCallback2(TaskPageHandler taskPage) {
        this.taskPage = taskPage;
    }

    @Override
    public final void onChanged(Object o) {
        // The event must be a TaskEvent, or the cast throws.
        TaskEvent data = (TaskEvent) o;
        CupidTracker tracker = CupidTracker.getInstance();
        AdData ad = data.adData;
    }
}
