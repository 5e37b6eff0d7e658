package com.norvabex.sspsdk.internal;

/**
 * An event of the task page for one ad.
 */
public final class TaskEvent {
    public final AdData adData;

    public TaskEvent(AdData adData) {
        this.adData = adData;
    }
}
