/*
 * Runs an ad HTTP request with a list of per-attempt timeouts and retries until a 200 or 206
 * response arrives or every timeout has been used. It then reports exactly one outcome through
 * notifyResult. executeRequest drives the attempt loop and passes the outcome to notifyResult.
 * notifyResult stamps finishTime, calls the request's onResponse or onFailure, and posts a
 * RequestReportTask to AdEventHub even when the request has no callback. The request's retryIndex
 * is shared state: it is reset at the start, advanced after each failed attempt, and copied into
 * every HttpResult.
 */
package com.norvabex.sspsdk.internal;

import java.net.HttpURLConnection;

public final class AdRequestExecutor {
    public static volatile AdRequestExecutor instance;

    /**
     * Double-checked lazy creation; the volatile field lets another thread that sees a non-null
     * value also see a fully built instance.
     */
    public static AdRequestExecutor getInstance() {
        if (instance == null) {
            synchronized (AdRequestExecutor.class) {
                if (instance == null) {
                    instance = new AdRequestExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Notify the result return.
     */
    public static void notifyResult(int flag, AdRequest request, String resultStr,
                                    int errorCode, long cost) {
        // executeRequest passes flag 1 for success and 2 for failure, and any flag other than 1
        // goes to onFailure. Exceptions thrown by the callback are caught and logged, so the
        // report below is still posted.
        if (request.callback != null) {
            request.finishTime = System.currentTimeMillis();
            try {
                if (flag == 1) {
                    request.callback.onResponse(resultStr, new HttpResult((int) cost, request.retryIndex));
                } else {
                    request.callback.onFailure(new HttpResult(errorCode, (int) cost, request.retryIndex));
                }
            } catch (Throwable e) {
                Logger.logError("ssp_req", "callback: ", e);
            }
        }
        // report the request result
        AdEventHub.instance.post(new RequestReportTask(errorCode, cost, request));
    }

    /**
     * Fallback schedule of two attempts of 10000 ms each, used when the request carries no timeout
     * array.
     */
    public static final int[] DEFAULT_TIMEOUTS = {10000, 10000};

    /**
     * Execute request in executor service.
     */
    public static void executeRequest(AdRequestExecutor executor, AdRequest request) {
        try {
            request.retryIndex = 0;
            // record request start timestamp.
            request.startTime = System.currentTimeMillis();
            // request main
            String result;
            int[] timeouts = request.timeouts;
            // Both a null array and an empty array fall back to the defaults, so at least one
            // attempt is always made.
            if (timeouts == null || timeouts.length == 0) {
                timeouts = DEFAULT_TIMEOUTS;
            }
            int errorCode;
            final HttpClient httpClient = new HttpClient();
            // Each pass is one attempt that uses timeouts[retryIndex]; a request with {3000, 5000,
            // 8000} gets up to three tries with growing timeouts.
            while (request.retryIndex < timeouts.length) {
                long start = System.currentTimeMillis();
                result = httpClient.execute(request, timeouts[request.retryIndex]);
                errorCode = httpClient.errorCode;
                long cost = System.currentTimeMillis() - start;
                // Only 200 and 206 count as success; any other code from the client, including
                // redirects, moves on to the next attempt.
                if (errorCode == HttpURLConnection.HTTP_OK
                        || errorCode == HttpURLConnection.HTTP_PARTIAL) {
                    // decode the result data.
                    if (request.encrypted) {
                        // Decryption runs only on the success path and happens before the callback
                        // sees the body.
                        result = AdUtils.decrypt(20, result, request.cipherKey);
                    }

                    notifyResult(1, request, result, errorCode, cost);
                    return;
                }

                // The index is advanced before the check, so after the last failure it equals the
                // array length: with the defaults, two failures make it 2 and end here. The
                // failure then carries the last attempt's code and cost.
                request.retryIndex++;
                // Total request failed, notify error. callback to info caller.
                if (request.retryIndex == timeouts.length) {
                    notifyResult(2, request, null, errorCode, cost);
                    return;
                }
            }
        } catch (Throwable e) {
            Logger.logError("ssp_req", "executeRequestInExecutor: ", e);
            // Any exception inside the loop, decryption included, becomes a failure with error
            // code -1 and cost 0.
            notifyResult(2, request, null, -1, 0);
        }
    }
}
