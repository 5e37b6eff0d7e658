package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes each message to its MessageHandler, held weakly so a queued message does
 * not keep the owner alive.
 */
public final class CallbackHandler extends Handler {
    public final WeakReference<MessageHandler> callback;

    public CallbackHandler(Looper looper, MessageHandler callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler target = callback.get();
        if (target != null) target.handleMessage(msg);
    }
}
