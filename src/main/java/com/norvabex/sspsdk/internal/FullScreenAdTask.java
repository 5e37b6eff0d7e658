package com.norvabex.sspsdk.internal;

import java.util.concurrent.TimeUnit;

/**
 * Waits for the session's answer (at least 5 s, or the slot's timeout) and hands it on; no answer
 * in time is error 7.
 */
public final class FullScreenAdTask {
    public final FullScreenAdSession session;

    public FullScreenAdTask(FullScreenAdSession session) {
        this.session = session;
    }

    public void execute() throws InterruptedException {
        FullScreenAdSession s = session;
        if (!s.answered.await(Math.max(s.slot.getTimeOut(), 5000), TimeUnit.MILLISECONDS)) {
            s.callback.onError(null, 7, "load ad timeout");
        } else if (s.response != null) {
            s.callback.onSuccess(s.response);
        } else {
            s.callback.onError(null, s.errorCode, s.errorMessage);
        }
    }
}
