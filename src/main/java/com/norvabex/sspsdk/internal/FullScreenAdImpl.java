/*
 * Full screen ad wrapping a union SDK ad and its ad data. The constructor hooks a listener into
 * the SDK ad, and show, validity and destroy delegate to it. Win and loss results are stored on
 * the ad data.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.unionsdk.QiAd;

import java.util.Map;

@SuppressWarnings("unused")
public final class FullScreenAdImpl implements IQyFullScreenAd {
    public QiAd qiAd;

    public final AdData adInfo;

    public AdInteractionListener interactionListener;

    public FullScreenAdImpl(AdData adData, QiAd qiAd) {
        adInfo = adData;

        this.qiAd = qiAd;

        // The listener wraps this object so that the SDK ad's interaction events are routed back
        // through it.
        this.qiAd.setInteractionListener(new FullScreenAdListener2(this));
    }

    @Override
    public void destroy() {
        // Repeated calls do nothing once qiAd is null. After destroy, isValid returns false and
        // showAd must not be called.
        if (qiAd != null) {
            qiAd.destroy();
            qiAd = null;
        }
    }

    @Override
    public Map getAdExtra() {
        return adInfo.getAdExtra();
    }

    @Override
    public boolean isValid() {
        // For network type 5, validity is decided by the ad data's expireTime, compared in
        // wall-clock milliseconds, instead of by the SDK ad.
        if (adInfo.adnType == 5) {
            // this ad type is valid until its expire time
            return qiAd != null && adInfo.expireTime >= System.currentTimeMillis();
        }

        return qiAd != null && qiAd.isValid();
    }

    @Override
    public void loss(Map map) {
        // A loss stores its info and sends a bid report with argument 0. A win, below, only stores
        // its info.
        adInfo.setLossInfo(map);

        StatisticsReporter.getInstance().trackBid(0, adInfo);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        qiAd.show(activity);
    }

    @Override
    public void win(Map map) {
        adInfo.setWinInfo(map);
    }
}
