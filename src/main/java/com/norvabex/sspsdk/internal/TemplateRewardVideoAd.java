/*
 * A reward-video ad backed by a QiClient chosen by the ad's network type. The constructor builds a
 * one-ad QiSlot and starts loadTemplateAd with a TemplateAdListener, which gets the load sink and
 * the start time. If no client can be made, it reports failure 12 and a load result at once.
 * Showing runs on the main thread and is posted through TaskRunner when called from elsewhere. A
 * show attempt that throws nothing marks the ad shown, which makes it invalid; destroy releases
 * the QiAd.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聚合激励视频。
 */
public final class TemplateRewardVideoAd extends AdBase {
    public QiAd ad;

    public final AtomicBoolean showNotified = new AtomicBoolean(false);
    public final AtomicBoolean preVerified = new AtomicBoolean(false);
    public final AtomicBoolean rewardVerified = new AtomicBoolean(false);

    public final RewardVideoAdListener listener = new RewardVideoAdListener(this);

    public TemplateRewardVideoAd(Context context, QyAdSlot adSlot, AdData data, AdRequestSink adLoad) {
        super(adSlot, data);

        // The start time goes to TemplateAdListener and gives the elapsed time in the failure
        // report.
        long current = System.currentTimeMillis();
        QiClient client;
        try {
            // Throwable is caught, so an unsupported network type or any error while creating the
            // client ends as a load failure.
            client = QiClientFactory.getQiClient(data.adnType, context);
        } catch (Throwable err) {
            Logger.logError("ssp_reward",  "load():", err);
            adLoad.onFailed(12, AdUtils.buildErrorMessage("adn type not support!", data.adnType, -999));
            AdReporter.getInstance().reportLoadResult(data, System.currentTimeMillis() - current, "adn type not support!", -999, false);
            return;
        }

        // A video orientation of 1 passes 1; any other value, such as 0, passes 2.
        int adOrientation = adSlot.getVideoAdOrientation() == 1 ? 1 : 2;
        QiSlot slot = new QiSlot.Builder()
                .codeId(data.adnCodeId)
                .count(1)
                .adType(4)
                .orientation(adOrientation)
                .token(data.getToken())
                .build();
        slot.setMute(adSlot.isMute());

        Logger.logError("ssp_reward", "loadTemplateAd(): loading:" + data.adnSlotName + ", adn :" + data.adnType, null);

        client.loadTemplateAd(slot, new TemplateAdListener(this, data, adLoad, current));
    }

    @Override
    public final boolean showRewardVideoAd(Activity activity) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Off the main thread the show is only posted, so an exception from it is not
                // caught here and the method still returns true. On the main thread a null ad
                // throws here and is reported as video error 13.
                this.ad.show(activity);
            } else {
                TaskRunner.instance.post(new ShowAdTask(this, activity));
            }
        } catch (Exception err) {
            Logger.logError("ssp_sdk", "showRewardVideoAd(): ", err);

            if (this.interactionListener != null) {
                this.interactionListener.onVideoError(13, AdUtils.buildErrorMessage(err.getMessage(), this.adData.adnType, -999));
            }
            return false;
        }
        // Marked shown even when the show was only posted; isValid returns false from then on.
        this.shown.set(true);
        return true;
    }

    @Override
    public final void destroy() {
        // A second call returns here, because the ad is cleared after it is destroyed.
        if (this.ad == null) {
            return;
        }
        this.ad.destroy();
        this.ad = null;
    }

    @Override
    public final boolean isValid() {
        if (shown.get()) {
            return false;
        }

        // Network type 5 is judged by the ad data's expireTime, valid while it is at or after the
        // current time; other types ask the QiAd.
        if (this.adData.adnType == 5) {
            return this.ad != null && this.adData.expireTime >= System.currentTimeMillis();
        } else {
            return this.ad != null && this.ad.isValid();
        }
    }
}
