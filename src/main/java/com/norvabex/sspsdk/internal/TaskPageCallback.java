/*
 * A callback for a QyTaskPageActivity whose onResult casts the result to TaskEvent and reads its
 * AdData; the page argument is not stored.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

public final class TaskPageCallback implements Callback {
    public TaskPageCallback(QyTaskPageActivity page) {
    }

    @Override
    public final void onResult(Object o) {
        TaskEvent event = (TaskEvent) o;
        StatisticsReporter.getInstance();
        AdData adData = event.adData;
    }
}
