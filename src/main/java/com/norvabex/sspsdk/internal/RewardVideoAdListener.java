/*
 * Receives the SDK's interaction events for a template reward video ad. Each event updates state
 * on the ad holder, sends statistics or event reports, and forwards to the holder's interaction
 * listener when one is set. notifyShow sets showNotified, which notifyRewardVerify needs before it
 * pays a reward. Atomic flags on the holder keep each kind of reward verification from firing more
 * than once.
 */
package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvabex.unionsdk.QiAd;

import java.util.HashMap;

/**
 * QiAd InteractionListener implementation for displaying a reward video ad.
 */
@SuppressWarnings("unused")
public final class RewardVideoAdListener implements QiAd.InteractionListener {
    public final TemplateRewardVideoAd adHolder;

    public RewardVideoAdListener(TemplateRewardVideoAd adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void notifyClick() {
        // trace interaction click event
        if (adHolder.adData != null) {
            // The click report carries the click area GRAPHIC as event 21.
            HashMap<ReportKeys, Object> eventExtra =
                    new HashMap<>(1);
            eventExtra.put(ReportKeys.KEY_CLICK_AREA, ClickType.GRAPHIC);
            StatisticsReporter.getInstance().reportAdEvent(21, adHolder.adData, eventExtra);
        }

        if (adHolder.interactionListener != null) {
            adHolder.interactionListener.onAdClick();
        }
    }

    @Override
    public void notifyClose() {
        // trace interaction close event
        AdEventHub.sink.log(adHolder.adData.adId, "onAdClose()");

        // The listener is told about the close before close event 22 is reported.
        if (adHolder.interactionListener != null) {
            adHolder.interactionListener.onAdClose();
        }

        AdEventSink.report(22, adHolder.adData, null);
    }

    @Override
    public void notifySkip() {
        // trace interaction skip event
        AdEventHub.sink.log(adHolder.adData.adId, "onAdSkip()");

        // A skip is logged and reported as event 24, but it is not forwarded to the listener.
        AdEventSink.report(24, adHolder.adData, null);
    }

    @Override
    public void notifyShow() {
        // trace interaction show event
        if (adHolder.adData != null) {
            // This flag must be set here before any reward can be verified.
            adHolder.showNotified.set(true);

            // A show is reported as two events, 12 and then 13.
            StatisticsReporter.getInstance().reportAdEvent(12, adHolder.adData, null);

            StatisticsReporter.getInstance().reportAdEvent(13, adHolder.adData, null);

            AdEventHub.sink.log(adHolder.adData.adId, "onAdShow()");
        }

        if (adHolder.interactionListener != null) {
            adHolder.interactionListener.onAdShow();
        }
    }

    @Override
    public void notifyVideoComplete() {
        // trace interaction complete event
        if (adHolder.adData != null) {
            StatisticsReporter.getInstance().reportAdEvent(18, adHolder.adData, null);

            AdEventHub.sink.log(adHolder.adData.adId, "onVideoComplete()");
        }

        if (adHolder.interactionListener != null) {
            adHolder.interactionListener.onVideoComplete();
        }
    }

    @Override
    public void notifyVideoError(int code, String message) {
        // adData is read without a null check here, unlike in notifyShow.
        AdEventHub.sink.log(adHolder.adData.adId, "onVideoError()", code, message);

        if (adHolder.interactionListener != null) {
            // The listener receives code 13 and a composed message. The report below carries the
            // raw code and message, as in "code:3;msg:timeout".
            adHolder.interactionListener.onVideoError(13, AdUtils.buildErrorMessage(message, adHolder.adData.adnType, code));
        }

        AdEventSink.report(6, adHolder.adData, "code:" + code + ";msg:" + message);
    }

    @SuppressWarnings("unused")
    @Override
    public void notifyRewardVerify(boolean isRewardValid, int rewardAmount, String rewardMsg, int errorCode, String errorMsg) {
        // A reward is handled only after notifyShow has set showNotified and while a listener
        // exists; otherwise it is only logged.
        if (adHolder.adData == null || !adHolder.showNotified.get() || adHolder.interactionListener == null) {
            // When adData is missing, the id 0 is logged in its place.
            AdEventHub.sink.log(adHolder.adData == null ? 0 : adHolder.adData.adId, "onRewardVerify() err", adHolder.showNotified.get());
            return;
        }

        int adId = adHolder.adData.adId;

        // A rewardVerifyType of 1 takes the pre-verify path; any other value takes the plain
        // reward path.
        if (adHolder.adData.rewardVerifyType == 1) {
            // pre-play verify
            if (adHolder.preVerified.compareAndSet(false, true)) {
                // preVerified lets this path run only once. It reports event 26 and passes the
                // listener a map holding the verify type, check info, impression id, optional
                // reward fields and risk info.
                StatisticsReporter.getInstance().reportAdEvent(26, adHolder.adData, null);

                HashMap<String, Object> verifyMap = new HashMap<>(2);
                verifyMap.put("verifyType", "pre");
                // The check info comes from extraInfo under StringKeys.get(14), and stays null
                // when extraInfo is null.
                java.util.Map<String, Object> checkExtra = adHolder.adData.extraInfo;
                Object checkInfo = null;
                if (checkExtra != null) {
                    checkInfo = checkExtra.get(StringKeys.get(14));
                }
                verifyMap.put("checkInfo", checkInfo);
                verifyMap.put("impressionId", adHolder.adData.impressionId);

                if (adHolder.adData.rewardAmount > 0) {
                    verifyMap.put("rewardAmount", "" + adHolder.adData.rewardAmount);
                }
                if (!TextUtils.isEmpty(adHolder.adData.rewardMessage)) {
                    verifyMap.put("rewardMsg", adHolder.adData.rewardMessage);
                }

                verifyMap.put("risk", RiskManager.getInstance().riskInfo);

                AdEventHub.sink.log(adHolder.adData.adId, "onRewardVerify() pre", checkInfo);

                if (adHolder.interactionListener != null) {
                    adHolder.interactionListener.onRewardVerify(verifyMap);
                }

                // RewardVerifyRunnable runs on the main looper after rewardVerifyDelay
                // milliseconds.
                new Handler(Looper.getMainLooper()).postDelayed(new RewardVerifyRunnable(this), adHolder.adData.rewardVerifyDelay);
            }
        } else {
            AdEventHub.sink.log(adId, "onRewardVerify()");

            // rewardVerified lets this plain reward callback fire at most once.
            if (adHolder.interactionListener != null && adHolder.rewardVerified.compareAndSet(false, true)) {
                // The plain reward map holds the reward amount only when it is positive and the
                // message only when it is non-empty, plus risk info.
                HashMap<String, Object> verifyMap = new HashMap<>(4);

                if (adHolder.adData.rewardAmount > 0) {
                    verifyMap.put("rewardAmount", "" + adHolder.adData.rewardAmount);
                }
                if (!TextUtils.isEmpty(adHolder.adData.rewardMessage)) {
                    verifyMap.put("rewardMsg", adHolder.adData.rewardMessage);
                }

                verifyMap.put("risk", RiskManager.getInstance().riskInfo);

                adHolder.interactionListener.onRewardVerify(verifyMap);
            }
        }

        {
            // Every call that passes the guard at the top reaches this step, even when an
            // only-once flag blocked the listener callback. It records the reward, refreshes and
            // flushes the reporter, and reports event 26.
            AdReporter reporter = AdReporter.getInstance();
            reporter.recordReward();
            reporter.refreshState();
            reporter.flush();

            AdEventSink.report(26, adHolder.adData, null);
        }
    }

    @Override
    public void notifyRewardProgress(int status, int progress) {

        // Status 0 is ignored. Status 7 reports event 35 and status 5 reports event 34. Any other
        // status reports event 33 with a detail such as "status:3;progress:50".
        if (status == 0) {
            return;
        }

        if (status == 7) {
            AdEventSink.report(35, adHolder.adData, null);
        } else if (status == 5) {
            AdEventSink.report(34, adHolder.adData, null);
        } else {
            AdEventSink.report(33, adHolder.adData,
                    "status:" + status + ";progress:" + progress);
        }
    }
}
