/*
 * A Runnable that passes one request's URL, status code and cost to the AdNetworkStats instance
 * built from the held app context.
 */
package com.norvabex.sspsdk.internal;

/** Records the outcome of one HTTP request in AdNetworkStats. */
public final class RequestReportTask implements Runnable {
    public final int code;
    public final long cost;
    public final AdRequest request;

    public RequestReportTask(int code, long cost, AdRequest request) {
        this.code = code;
        this.cost = cost;
        this.request = request;
    }

    @Override
    public void run() {
        AdNetworkStats.getInstance(AppContextHolder.context).record(this.request.url, this.code, this.cost);
    }
}
