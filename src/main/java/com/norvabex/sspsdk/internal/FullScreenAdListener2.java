package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.unionsdk.QiAd;

import java.util.HashMap;

/**
 * Forwards ad callbacks to the wrapper's listener. The listener is read on every call and may be
 * null, so each forward checks it first.
 */
public final class FullScreenAdListener2 implements QiAd.InteractionListener {
    public final FullScreenAdImpl adWrapper;

    public FullScreenAdListener2(FullScreenAdImpl adWrapper) {
        this.adWrapper = adWrapper;
    }

    public final void c() {
        AdEventTracker.getInstance();
        // Event 12 is reported before the show callback runs.
        AdEventTracker.trackEvent(12, adWrapper.adInfo, null);
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public final void a() {
        // A click reports event 21 with the click area set to graphic.
        HashMap map = new HashMap<>(1);
        map.put(EventKey.KEY_CLICK_AREA, ClickType.GRAPHIC);
        AdEventTracker.getInstance();
        AdEventTracker.trackEvent(21, adWrapper.adInfo, map);
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public final void b() {
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public final void g() {
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public final void h(int code, String message) {
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    /**
     * These three callbacks are empty, so nothing reaches the full-screen listener from them.
     */
    public final void d(int progress, int duration) {

    }

    public final void e(boolean verified, int amount, String name, int errorCode, String errorMessage) {

    }

    public final void f() {

    }
}
