package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The container and controller of a reward-video activity: holds its layers, the coin-grant state
 * (4 granted, 5 manual claim) and reports the layers' clicks.
 */
public class RewardVideoContainer extends FrameLayout {
    public int state;
    public Object playInfo;
    public StateObserver stateObserver;
    public AdData ad;
    public final AdConfig adConfig = new AdConfig();
    public AdEventDispatcher eventDispatcher;
    public CoinClaimLayer claimLayer;

    public interface StateObserver {
        void notifyState(int state, Object playInfo);
    }

    public static final class AdConfig {
        public RewardRule rewardRule;
    }

    public RewardVideoContainer(Context context) {
        super(context);
    }

    // a granted reward ends the manual-claim layer
    public static void handleGrantSuccess(RewardVideoContainer controller) {
        if (controller.claimLayer != null) {
            controller.claimLayer.destroy();
            controller.claimLayer = null;
        }
    }

    // a layer click: report 21 with its area and tag; a graphic click tells the page (event 21, the
    // app's onAdClick) and opens the landing page
    public void report(ClickEventWrapper eventWrapper) {
        ClickEvent event = eventWrapper.event;
        HashMap<ReportKeys, Object> extra = new HashMap<>(4);
        extra.put(ReportKeys.KEY_CLICK_AREA, event.type);
        extra.put(ReportKeys.KEY_AREA_TAG, event.tag);
        extra.put(ReportKeys.KEY_VIEW_COORDINATE, event.location);
        extra.put(ReportKeys.KEY_SHOW_DURATION, event.duration);
        StatisticsReporter.getInstance().reportAdEvent(21, ad, extra);
        if (event.type == ClickType.GRAPHIC) {
            notifyEvent(21);
            NativeAdBase.openLanding(getContext(), ad.landingUrl);
        }
    }

    // a video with a coin rule ("rewardRule" in the creative) asks the ad server to grant the coins;
    // the reply reaches CoinGrantCallback
    public void requestGrant(String slotId) {
        JSONObject rule = ad.getCreativeJson().optJSONObject("rewardRule");
        if (rule != null) {
            adConfig.rewardRule = new RewardRule(rule);
            AdResponseHandler.requestGrant(ad, slotId, new CoinGrantCallback(this));
        }
    }

    public void notifyEvent(int event) {
        if (stateObserver != null) {
            stateObserver.notifyState(event, playInfo);
        }
    }
}
