package com.norvabex.sspsdk.internal;

/**
 * One way of starting a download; DownloadTaskManager.addTask tries them in order until one
 * takes the task. Equal when of the same class and type, so the chain holds each once.
 */
public abstract class TaskHandler {
    public final int type;

    public TaskHandler(int type) {
        this.type = type;
    }

    /** Returns true when this handler took the task. */
    public abstract boolean handle(DownloadTask task);

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((TaskHandler) o).type == type;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + type;
    }
}
