/*
 * Callback whose result must be a TaskEvent. onResult casts it and reads its ad data and the
 * shared CupidTracker instance.
 */
package com.norvabex.sspsdk.internal;

public final class TaskPageCallback2 implements Callback {
    public final TaskPageHolder taskPage;

    public TaskPageCallback2(TaskPageHolder taskPage) {
        this.taskPage = taskPage;
    }

    @Override
    public final void onResult(Object o) {
        TaskEvent data = (TaskEvent) o;
        CupidTracker tracker = CupidTracker.getInstance();
        AdData ad = data.adData;
    }
}
