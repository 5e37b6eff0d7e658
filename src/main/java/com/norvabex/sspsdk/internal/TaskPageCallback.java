package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.TaskPage;

public final class TaskPageCallback implements StateListener {
    public TaskPageCallback(TaskPage page) {
    }

    @Override
    public final void accept(Object o) {
        // A non-TaskEvent argument throws ClassCastException. The page passed to the constructor
        // is not kept.
        TaskEvent event = (TaskEvent) o;
        AdEventTracker.getInstance();
        AdData adData = event.adData;
    }
}
