/*
 * Runnable that, when run, passes its stored request and owner to
 * AdRequestExecutor.executeRequest, so a request can be queued for later execution.
 */
package com.norvabex.sspsdk.internal;

public final class DispatchRunnable implements Runnable {

    public final AdRequestExecutor owner;
    public final AdRequest request;

    public DispatchRunnable(AdRequestExecutor owner, AdRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        AdRequestExecutor.executeRequest(this.owner, this.request);
    }
}
