package com.norvabex.sspsdk.internal;

@SuppressWarnings("unused")
public final class PostRunnable implements Runnable {

    public final SplashAdLoader task;

    public PostRunnable(SplashAdLoader task) {
        this.task = task;
    }

    @Override
    public void run() {

        // reported lets the timeout be posted at most once, and only while a listener is set.
        if (task.listener != null && task.reported.compareAndSet(false, true)) {
            task.handler.post(new TimeoutRunnable(this));
        }
    }
}
