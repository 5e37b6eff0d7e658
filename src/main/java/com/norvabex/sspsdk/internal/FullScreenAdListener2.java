/*
 * Adapts union SDK interaction events to a full-screen ad's public listener. Show and click first
 * report statistics events 12 and 21, with the click tagged with the graphic click area. Show,
 * click, close, video complete and video error are then forwarded to the wrapper's
 * interactionListener if one is set. The listener is read on each call, so it can be set or
 * replaced after this adapter is created. Reward progress, reward verify and skip notifications
 * are ignored.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.unionsdk.QiAd;

import java.util.HashMap;

public final class FullScreenAdListener2 implements QiAd.InteractionListener {
    public final FullScreenAdImpl adWrapper;

    public FullScreenAdListener2(FullScreenAdImpl adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public final void notifyShow() {
        StatisticsReporter.getInstance().reportAdEvent(12, adWrapper.adInfo, null);
        // Read into a local so the null check and the call use the same reference.
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public final void notifyClick() {
        HashMap map = new HashMap<>(1);
        map.put(ReportKeys.KEY_CLICK_AREA, ClickType.GRAPHIC);
        StatisticsReporter.getInstance().reportAdEvent(21, adWrapper.adInfo, map);
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public final void notifyClose() {
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public final void notifyVideoComplete() {
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public final void notifyVideoError(int code, String message) {
        IQyFullScreenAd.AdInteractionListener listener = adWrapper.interactionListener;
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    @Override
    public final void notifyRewardProgress(int progress, int duration) {

    }

    @Override
    public final void notifyRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage) {

    }

    @Override
    public final void notifySkip() {

    }
}
