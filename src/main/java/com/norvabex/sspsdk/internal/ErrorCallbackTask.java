/*
 * Holds an error code and message; running it calls onError on the holder's listener, so the
 * holder and its listener must be non-null by then.
 */
package com.norvabex.sspsdk.internal;

public final class ErrorCallbackTask implements Runnable {
    public final AdCallbackHolder callback;

    public final int code;
    public final String message;

    public ErrorCallbackTask(AdCallbackHolder callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.listener.onError(code, message);
    }
}
