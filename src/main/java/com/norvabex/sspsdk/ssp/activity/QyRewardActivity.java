package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.internal.AbstractBannerView;
import com.norvabex.sspsdk.internal.AdClickHandler;
import com.norvabex.sspsdk.internal.RewardVideoContainer;
import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.AdDisplay;
import com.norvabex.sspsdk.internal.BasePlayerView;
import com.norvabex.sspsdk.internal.AdEventDispatcher;
import com.norvabex.sspsdk.internal.ClickEventWrapper;
import com.norvabex.sspsdk.internal.ClickType;
import com.norvabex.sspsdk.internal.CountdownAdView;
import com.norvabex.sspsdk.internal.CountdownConfig;
import com.norvabex.sspsdk.internal.CustomizeVideoTracker;
import com.norvabex.sspsdk.internal.FullScreenGiftView;
import com.norvabex.sspsdk.internal.DisplayUtils;
import com.norvabex.sspsdk.internal.DownloadButtonState;
import com.norvabex.sspsdk.internal.DownloadTaskManager;
import com.norvabex.sspsdk.internal.MediaPlayerWrapper;
import com.norvabex.sspsdk.internal.NativeAdEventListener;
import com.norvabex.sspsdk.internal.NativeAdHost;
import com.norvabex.sspsdk.internal.PauseTask;
import com.norvabex.sspsdk.internal.ReportKeys;
import com.norvabex.sspsdk.internal.StatisticsReporter;
import com.norvabex.sspsdk.internal.NativeAdBase;
import com.norvabex.sspsdk.internal.WindowInsetsPadder;
import com.norvabex.unionsdk.QiNativeAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The SDK's reward video page for {@link AdDisplay#current} (started by AdDisplay.showRewardVideoAd
 * with a plain Intent, no extras). It plays the ad's video with a countdown; the reward is verified
 * when the video completes, and only then (or on a play error, or when a countdown layer ends) can
 * the page be closed. The button at the bottom is the ad click. The page is a RewardVideoContainer (coin
 * grant on completion, see RewardVideoContainer.requestGrant): the
 * creative's "countdownLayer" and "giftLayer" (CountdownConfig JSON, shown at delaySeconds into
 * the video) are its layers. The video's start, break, error and finish go through videoHandler,
 * which for an ADN ad pre-loaded by RewardAdLoader also tells the ad network.
 */
public class QyRewardActivity extends Activity implements RewardVideoContainer.StateObserver, NativeAdHost {
    public AdDisplay ad;
    public RewardVideoContainer root;
    public JSONObject countdownLayer;
    public JSONObject giftLayer;
    public MediaPlayerWrapper player;
    public AdClickHandler videoHandler;
    public TextView countdown;
    public DownloadButtonView button;
    public boolean shown;
    public boolean finished;
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int left = (player.getDuration() - player.currentPosition + 999) / 1000;
            countdown.setText(Math.max(left, 0) + "s");
            showLayers(player.currentPosition);
            if (player.state == 4) countdown.postDelayed(this, 500L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = AdDisplay.current;
        String videoUrl = ad == null ? null : ad.adData.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        root = new RewardVideoContainer(this);
        root.setBackgroundColor(Color.BLACK);
        root.ad = ad.adData;
        root.eventDispatcher = new AdEventDispatcher(root);
        root.stateObserver = this;
        countdownLayer = ad.adData.getCreativeJson().optJSONObject("countdownLayer");
        giftLayer = ad.adData.getCreativeJson().optJSONObject("giftLayer");
        player = new MediaPlayerWrapper(this);
        RewardSurface surface = new RewardSurface(this);
        surface.player = player;
        player.surface = surface;
        player.container.addView(surface);
        player.setVideoInfo(new AbstractBannerView.VideoInfo(videoUrl, false));
        root.addView(player);
        int pad = DisplayUtils.dpToPx(this, 12f);
        countdown = new TextView(this);
        countdown.setTextColor(Color.WHITE);
        countdown.setTextSize(16f);
        countdown.setPadding(pad, pad, pad, pad);
        countdown.setOnClickListener(v -> {
            if (finished) close();
        });
        root.addView(countdown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        button = new DownloadButtonView(this);
        String text = ad.adData.getButtonText();
        button.setButtonText(TextUtils.isEmpty(text) ? "\u67e5\u770b\u8be6\u60c5" : text);
        if (ad.adData.isDownloadAd()) {
            DownloadButtonState state = new DownloadButtonState(button);
            state.bind(ad.adData.downloadUrl, ad.adData.getPackageName());
            button.setDownloadState(state);
        }
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFFFF5722);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> onAdClick());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.setMargins(pad * 2, 0, pad * 2, pad * 2);
        root.addView(button, lp);
        root.setOnApplyWindowInsetsListener(new WindowInsetsPadder(this));
        setContentView(root);
        videoHandler = new AdClickHandler(ad.adData);
        boolean preloaded;
        synchronized (ad.loader.lock) {
            preloaded = ad.loader.finished;
            if (!preloaded) ad.loader.listener = success -> runOnUiThread(() -> bindNetworkAd());
        }
        if (preloaded) bindNetworkAd();
        player.play(ad.adData);
    }

    public void showLayers(int positionMs) {
        if (countdownLayer != null && positionMs >= countdownLayer.optInt("delaySeconds") * 1000) {
            CountdownConfig config = new CountdownConfig(countdownLayer);
            countdownLayer = null;
            CountdownAdView layer = new CountdownAdView(root, ad.adData, config.countdown * 1000L, config, root.eventDispatcher);
            layer.bindView(ad.adData);
            layer.show();
            layer.startCountdown();
        }
        if (giftLayer != null && positionMs >= giftLayer.optInt("delaySeconds") * 1000) {
            CountdownConfig config = new CountdownConfig(giftLayer);
            giftLayer = null;
            new FullScreenGiftView(root, ad.adData, 1, null, config, root.eventDispatcher).show();
        }
    }

    /** The ADN ad pre-loaded by RewardAdLoader, if any, gets the page's views and its video events. */
    public void bindNetworkAd() {
        QiNativeAd nativeAd = ad.loader.nativeAd;
        if (nativeAd == null) return;
        videoHandler = new CustomizeVideoTracker(ad.adData, nativeAd);
        nativeAd.registerViewForInteraction(root, Collections.singletonList(button), new ArrayList<>(), null,
                new NativeAdEventListener(this));
    }

    @Override
    public void handleClick(ClickEventWrapper eventWrapper) {
        onAdClick();
    }

    @Override
    public void onRendered() {
        // the impression (12) is reported when the video starts
    }

    @Override
    public void notifyState(int state, Object playInfo) {
        // 2: a countdown layer has run out, so the page may close.
        if (state == 2) {
            allowClose();
        }
        // 21: a layer's ad click, for the app
        IQyRewardVideoAd.IAdInteractionListener listener = ad.interactionListener;
        if (state == 21 && listener != null) listener.onAdClick();
    }

    public void onAdClick() {
        AdData data = ad.adData;
        HashMap map = new HashMap(1);
        map.put(ReportKeys.KEY_CLICK_AREA, ClickType.FUNCTIONAL_BTN);
        StatisticsReporter.getInstance().reportAdEvent(21, data, map);
        IQyRewardVideoAd.IAdInteractionListener listener = ad.interactionListener;
        if (listener != null) listener.onAdClick();
        if (DownloadTaskManager.onDownloadClick(data, button.getState())) return;
        NativeAdBase.openAdPage(this, data, false);
    }

    public void onPlayStateChanged(int state) {
        IQyRewardVideoAd.IAdInteractionListener listener = ad.interactionListener;
        AdData data = ad.adData;
        if (state == 3) {
            player.start();
        } else if (state == 4) {
            if (!shown) {
                shown = true;
                StatisticsReporter.getInstance().reportAdEvent(12, data, null);
                videoHandler.onVideoStart();
                if (listener != null) listener.onAdShow();
            }
            countdown.removeCallbacks(ticker);
            countdown.post(ticker);
        } else if (state == 11) {
            showLayers(Integer.MAX_VALUE);
            allowClose();
            videoHandler.onVideoComplete();
            // The coin grant goes to the server when the creative has a reward rule.
            root.requestGrant(ad.adSlot.getCodeId());
            StatisticsReporter.getInstance().reportAdEvent(26, data, null);
            if (listener != null) {
                listener.onVideoComplete();
                HashMap<String, Object> verify = new HashMap<>();
                verify.put("verifyType", "complete");
                verify.put("impressionId", data.impressionId);
                verify.put("rewardAmount", "" + data.rewardAmount);
                verify.put("rewardMsg", data.rewardMessage);
                listener.onRewardVerify(verify);
            }
        } else if (state == -1) {
            allowClose();
            videoHandler.currentPosition = player.currentPosition;
            videoHandler.onVideoError("code:" + player.lastError.code);
            if (listener != null) listener.onVideoError(player.lastError.code, "video play error");
        }
    }

    public void allowClose() {
        finished = true;
        countdown.removeCallbacks(ticker);
        countdown.setText("\u2715");
    }

    public void close() {
        IQyRewardVideoAd.IAdInteractionListener listener = ad.interactionListener;
        if (listener != null) listener.onAdClose();
        StatisticsReporter.getInstance().reportAdEvent(22, ad.adData, null);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (finished) close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.state == 4) {
            videoHandler.currentPosition = player.currentPosition;
            videoHandler.onVideoBreak();
            player.core.handler.post(new PauseTask(player.core));
            player.state = 5;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && player.state == 5) player.start();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }

    public static final class RewardSurface extends BasePlayerView {
        public final QyRewardActivity page;

        public RewardSurface(Context context) {
            super(context);
            page = (QyRewardActivity) context;
        }

        @Override
        public void onPlayStateChanged(int newState) {
            page.onPlayStateChanged(newState);
        }
    }
}
