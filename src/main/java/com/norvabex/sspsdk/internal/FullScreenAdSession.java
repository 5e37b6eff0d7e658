package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * One scheduled full-screen load: the ad server's answer (FullScreenSessionCallback) is kept here
 * until the scheduler's task hands it to the callback.
 */
public final class FullScreenAdSession {
    public final FullScreenAdLoader callback;
    public final CountDownLatch answered = new CountDownLatch(1);
    public QyAdSlot slot;
    public int adType;
    public volatile AdResponse response;
    public volatile int errorCode;
    public volatile String errorMessage;
    /** The waterfall's fills (FullScreenAdTask), each with its impression. */
    public final Map<FullScreenAdImpl, WaterfallAdImpression> fills = new ConcurrentHashMap<>();

    public FullScreenAdSession(FullScreenAdLoader callback) {
        this.callback = callback;
    }
}
