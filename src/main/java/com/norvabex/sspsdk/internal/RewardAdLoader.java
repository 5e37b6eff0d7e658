/*
 * Starts loading one rewarded ad in the constructor and reports the outcome once to listener
 * through complete. A non-ADN slot completes as success at once. An ADN type with no client
 * completes as failure and is reported with code -999 and the elapsed time. Otherwise a slot
 * asking for one ad of type 2, with the slot's code id, token and mute setting, is loaded through
 * QiClient with a RewardAdLoadListener. finished and nativeAd are volatile so other threads can
 * read them.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

/**
 * rewarded video ad loader.
 */
public final class RewardAdLoader {

    public final AdData slotInfo;
    public volatile boolean finished = false;
    public Callback listener;
    public final Object lock = new Object();

    // 缓存模板广告数据
    public volatile QiNativeAd nativeAd;


    public RewardAdLoader(Context context, QyAdSlot adSlot, AdData slotInfo) {
        this.slotInfo = slotInfo;

        if (!slotInfo.isAdnAd()) {
            complete(true);
            return;
        }

        final long beginTime = System.currentTimeMillis();

        QiClient qiClient;
        try {
            qiClient = QiClientFactory.getQiClient(slotInfo.adnType, context);
        } catch (Throwable throwable) {
            // Completion comes first, so the listener hears of the failure before logging and
            // reporting run.
            complete(false);
            Logger.logError("ssp_reward", "load():", throwable);
            AdReporter.getInstance().reportLoadResult(slotInfo,
                    System.currentTimeMillis() - beginTime, "adn type not support!",
                    -999, false);
            return;
        }

        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(slotInfo.adnCodeId)
                .count(1)
                .adType(2)
                .token(slotInfo.getToken())
                .build();
        qiSlot.setMute(adSlot.isMute());
        Logger.logDebugArgs("ssp_reward", slotInfo, "loadTemplateAd(): loading, adn :" + slotInfo.adnType);

        qiClient.loadAd(qiSlot, new RewardAdLoadListener(this, beginTime));
    }

    /**
     * finished is set and listener taken and cleared under lock, so each listener is called at
     * most once and outside the lock; if this runs in the constructor, no listener is set yet and
     * only finished records the result.
     */
    public void complete(boolean success) {
        Callback listener;

        synchronized (lock) {
            finished = true;
            listener = this.listener;
            this.listener = null;
        }

        if (listener != null) {
            listener.onResult(success);
        }
    }
}
