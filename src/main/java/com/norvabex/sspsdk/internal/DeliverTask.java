/*
 * Runnable that hands a CoinGrantReply to the listener of the given AdResponseHandler. This lets
 * the delivery run on whatever thread executes the task.
 */
package com.norvabex.sspsdk.internal;

public final class DeliverTask implements Runnable {

    public final AdResponseHandler dispatcher;
    public final CoinGrantReply message;

    public DeliverTask(AdResponseHandler dispatcher, CoinGrantReply message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        dispatcher.listener.onResult(message);
    }
}
