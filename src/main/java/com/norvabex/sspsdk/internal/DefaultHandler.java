package com.norvabex.sspsdk.internal;

/**
 * The SDK's own download: starts the task, or pauses/resumes it when it is already running.
 */
public final class DefaultHandler extends TaskHandler {

    public DefaultHandler(int type) {
        super(type);
    }

    @Override
    public boolean handle(DownloadTask task) {
        DownloadTaskManager.getInstance().toggleTask(task);
        return true;
    }
}
