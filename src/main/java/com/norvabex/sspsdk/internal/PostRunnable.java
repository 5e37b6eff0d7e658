/*
 * Posts a timeout task through the splash loader's handler, at most once per loader.
 */
package com.norvabex.sspsdk.internal;

@SuppressWarnings("unused")
public final class PostRunnable implements Runnable {

    public final SplashAdLoader loader;

    public PostRunnable(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        // compareAndSet lets only the first run that finds a listener flip reported and post the
        // timeout. Later runs do nothing.
        if (loader.listener != null && loader.reported.compareAndSet(false, true)) {
            loader.handler.post(new TimeoutRunnable(this));
        }
    }
}
