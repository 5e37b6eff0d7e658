/*
 * Runs the delayed "post" reward verify for the ad held by the owning listener, giving the app its
 * impression id and RiskManager's risk string.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyRewardVideoAd;

import java.util.HashMap;

/**
 * Second step of a pre-verified reward: after the delay the app gets the "post" verify, once.
 */
public final class RewardVerifyRunnable implements Runnable {
    public final RewardVideoAdListener owner;

    public RewardVerifyRunnable(RewardVideoAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TemplateRewardVideoAd ad = owner.adHolder;
        IQyRewardVideoAd.IAdInteractionListener listener = ad.interactionListener;
        // compareAndSet on the ad's shared rewardVerified flag lets only one verify through; with
        // no listener set, the flag stays false.
        if (listener != null && ad.rewardVerified.compareAndSet(false, true)) {
            HashMap<String, Object> verifyMap = new HashMap<>(3);
            verifyMap.put("verifyType", "post");
            verifyMap.put("impressionId", ad.adData.impressionId);
            verifyMap.put("risk", RiskManager.getInstance().riskInfo);
            AdEventHub.sink.log(ad.adData.adId, "onRewardVerify() post");
            listener.onRewardVerify(verifyMap);
        }
    }
}
