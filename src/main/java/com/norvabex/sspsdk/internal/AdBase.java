/*
 * Holds the slot and ad data that each reward ad carries. The listener field is volatile, so a
 * listener set on one thread is seen by the thread that shows the ad. The shown flag lets
 * subclasses allow a single show through compareAndSet.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the reward ads handed to the app.
 */
public abstract class AdBase implements IQyRewardVideoAd {
    public final QyAdSlot adSlot;
    public final AdData adData;
    public volatile IQyRewardVideoAd.IAdInteractionListener interactionListener;
    public final AtomicBoolean shown = new AtomicBoolean(false);

    public AdBase(QyAdSlot adSlot, AdData adData) {
        this.adSlot = adSlot;
        this.adData = adData;
    }

    @Override
    public void setRewardAdInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
