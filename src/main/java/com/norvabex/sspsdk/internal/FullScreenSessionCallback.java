package com.norvabex.sspsdk.internal;

public final class FullScreenSessionCallback implements AdRequestListener {
    public final FullScreenAdSession session;

    public FullScreenSessionCallback(FullScreenAdSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(AdResponse model) {
        session.response = model;
        session.answered.countDown();
    }

    @Override
    public void onError(AdResponse model, int errorCode, String msg) {
        session.response = null;
        session.errorCode = errorCode;
        session.errorMessage = msg;
        session.answered.countDown();
    }
}
