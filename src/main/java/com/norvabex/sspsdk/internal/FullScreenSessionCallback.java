/*
 * Stores the ad server's answer in the session and releases its latch. FullScreenAdTask waits on
 * that latch before reading the response or the error.
 */
package com.norvabex.sspsdk.internal;

public final class FullScreenSessionCallback implements AdRequestListener {
    public final FullScreenAdSession session;

    public FullScreenSessionCallback(FullScreenAdSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(AdResponse response) {
        session.response = response;
        session.answered.countDown();
    }

    @Override
    public void onError(AdResponse response, int errorCode, String msg) {
        // Clearing the response sends the task to its error branch.
        session.response = null;
        session.errorCode = errorCode;
        session.errorMessage = msg;
        session.answered.countDown();
    }
}
