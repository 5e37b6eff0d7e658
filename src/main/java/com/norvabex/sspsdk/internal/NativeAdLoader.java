/*
 * Turns public load calls for native, splash, reward-video, full-screen and banner ads into
 * internal requests. Each method builds a type-specific callback object. Most then fill an
 * AdRequestParams with the slot, an ad type number and a request id, which is the MD5 of the
 * slot's request key, and call AdRequestProvider.requestAd. Native type 3 and splash go through
 * AdFetcher instead, after a timeout task is posted. Results reach the caller's listener through
 * those callback objects.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import org.json.JSONObject;

public final class NativeAdLoader implements IQYNative {

    /**
     * 使用ApplicationContext/ActivityContext
     */
    public final Context context;

    /**
     * @param context 上下文
     */
    public NativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns true, after reporting error 6, only when the code id is empty and a callback exists.
     * An empty code id with a null callback returns false, so the load goes on.
     */
    public static boolean isInvalidRequest(String codeId, AdErrorCallback callback) {
        // codeId empty
        if (StringUtils.isEmpty(codeId) && callback != null) {
            callback.onError(6, "code id or load callback is null");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求信息流广告
     * @param adSlot 广告位参数
     * @param listener 数据返回监听器
     */
    @Override
    public final void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener listener) {
        // The code-id check runs only while FeatureSwitch is off; with it on, an empty code id is
        // not rejected here.
        if (!FeatureSwitch.isEnabled() && isInvalidRequest(adSlot.getCodeId(), listener)) {
            return;
        }

        Context context = this.context;
        NativeAdHolder callbackWrapper;

        int adType = adSlot.getAdType();
        switch (adType) {
            // Type 2 uses AdRequestProvider with request type 100; identical request keys give
            // identical request ids.
            case 2:
                callbackWrapper = new NativeAdLoader2(context, adSlot, listener);
                AdRequestParams params = new AdRequestParams();
                params.slot = callbackWrapper.slot;
                params.requestId = AdUtils.md5(params.slot.getRequestKey());
                params.requestType = 100;
                params.adType = 2;
                params.callback = callbackWrapper;
                new AdRequestProvider(params).requestAd();
                break;
            case 3:
                TimedNativeAdLoader task = new TimedNativeAdLoader(context, adSlot, listener);
                // 超时时间至少1380ms
                int timeout = Math.max(task.slot.getTimeOut(), 1380);
                // A timeout below 1380 ms is raised to 1380, so 800 gives 1380 and 3000 stays
                // 3000. The timeout task is armed before the fetch starts.
                task.handler.postDelayed(task.timeoutTask, timeout);
                new AdFetcher().fetch(task.slot, 100, task);
                break;
            default: {
                // Any other ad type, such as 0 or 1, fails with error 10.
                listener.onError(10, "ad type is not support.");
                break;
            }
        }
    }

    @Override
    public final void loadSplashAd(QyAdSlot adSlot, SplashAdListener listener) {
        if (!FeatureSwitch.isEnabled() && isInvalidRequest(adSlot.getCodeId(), listener)) {
            return;
        }
        adSlot.getCodeId();

        SplashAdLoader loader = new SplashAdLoader(context);
        loader.listener = listener;
        loader.adSlot = adSlot;
        // 超时时间至少1380ms
        loader.handler.postDelayed(loader.timeoutTask, Math.max(adSlot.getTimeOut(), 1380));
        // Splash fetches pass 0 where native type 3 passes 100.
        new AdFetcher().fetch(adSlot, 0, loader);
    }

    /**
     * 激励视频广告
     * 参考{@link TemplateRewardVideoAd}
     * @param adSlot 激励视频广告参数
     * @param listener 信息返回监听器
     */
    @Override
    public final void loadRewardVideoAd(QyAdSlot adSlot, RewardVideoAdListener listener) {
        // Unlike the native and splash paths, this check runs whatever the FeatureSwitch state is.
        if (isInvalidRequest(adSlot.getCodeId(), listener)) {
            return;
        }
        adSlot.getCodeId();

        LogBuffer logBuffer = AdEventSink.logBuffer;
        // The shared log buffer is replaced under its own lock, so each reward load starts with
        // empty log content.
        synchronized (logBuffer) {
            logBuffer.content = new StringBuilder();
        }

        Context context = this.context;
        AdRequestSink adLoad = new AdRequestSink(listener);

        boolean perAdapted = true;
        String mediaExtra = adSlot.getMediaExtra();
        // The funType value in the slot's media-extra JSON picks the ad type. A missing value, a
        // value of 1 or unparsable JSON keeps type 4; any other integer gives type 5, so
        // {"funType":2} gives 5.
        if (!TextUtils.isEmpty(mediaExtra)) {
            try {
                JSONObject extraOptions = new JSONObject(mediaExtra);
                perAdapted = extraOptions.optInt("funType", 1) == 1;
            } catch (Exception ignored) {
            }
        }

        AdRequestParams params = new AdRequestParams();
        params.slot = adSlot;
        params.requestId = AdUtils.md5(adSlot.getRequestKey());
        params.adType = perAdapted ? 4 : 5;
        // Here featureEnabled follows the switch, while the full-screen and banner paths set it to
        // true.
        params.featureEnabled = FeatureSwitch.isEnabled();
        params.callback = new AdLoadCallback(adLoad, perAdapted, context, adSlot);

        new AdRequestProvider(params).requestAd();
    }

    /**
     * 全屏视频广告
     * 参考 {@link FullScreenAdSession}
     * @param adSlot 全屏视频广告参数
     * @param listener 信息返回监听器
     */
    @Override
    public final void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener listener) {
        if (isInvalidRequest(adSlot.getCodeId(), listener)) {
            return;
        }
        adSlot.getCodeId();

        if (FeatureSwitch.isEnabled()) {
            // 走全屏session调度
            Context context = this.context;
            AdCallbackHolder callback = new AdCallbackHolder(listener);
            // The session path needs an Activity context and otherwise throws
            // IllegalArgumentException before any request is sent.
            if (context instanceof Activity) {
                FullScreenAdLoader fullScreenCallback = new FullScreenAdLoader(adSlot, context, callback);
                FullScreenAdSession session = new FullScreenAdSession(fullScreenCallback);
                session.slot = adSlot;
                session.adType = 8;

                AdRequestParams params = new AdRequestParams();
                params.adType = 8;
                params.featureEnabled = true;
                params.slot = adSlot;
                params.requestId = AdUtils.md5(adSlot.getRequestKey());
                params.callback = new FullScreenSessionCallback(session);
                new AdRequestProvider(params).requestAd();

                // The request and the scheduling both start here: requestAd feeds the session
                // through FullScreenSessionCallback, and a ScheduledAdTask wrapping the session's
                // FullScreenAdTask is passed to SharedInstances2.sharedInstance.execute.
                AdScheduler scheduler = AdScheduler.getInstance();
                FullScreenAdTask task = new FullScreenAdTask(session);
                SharedInstances2.sharedInstance.execute(new ScheduledAdTask(scheduler, task));
            } else {
                throw new IllegalArgumentException("For full-screen ads, when calling QyClient.createAdNative to get IQYNative, the context parameter needs to use activity");
            }
        } else {
            // With the switch off, FullScreenAdLoader itself is the request callback and any
            // context type is accepted.
            Context context = this.context;

            AdCallbackHolder holder = new AdCallbackHolder(listener);
            AdRequestParams params = new AdRequestParams();
            params.adType = 8;
            params.featureEnabled = true;
            params.slot = adSlot;
            params.requestId = AdUtils.md5(adSlot.getRequestKey());
            params.callback = new FullScreenAdLoader(adSlot, context, holder);

            new AdRequestProvider(params).requestAd();
        }
    }

    @Override
    public final void loadBannerAd(QyAdSlot adSlot, BannerAdListener bannerAdListener) {
        if (isInvalidRequest(adSlot.getCodeId(), bannerAdListener)) {
            return;
        }

        adSlot.getCodeId();

        Context context = this.context;
        BannerAdListenerWrapper listener = new BannerAdListenerWrapper(bannerAdListener);
        // The caller's listener is wrapped in BannerAdListenerWrapper, and that in
        // AdRequestCallbackWrapper, which becomes the request callback for ad type 2.
        AdRequestCallbackWrapper callback = new AdRequestCallbackWrapper(listener, context, adSlot);

        AdRequestParams params = new AdRequestParams();
        params.adType = 2;
        params.featureEnabled = true;
        params.slot = adSlot;
        params.requestId = AdUtils.md5(adSlot.getRequestKey());
        params.callback = callback;

        new AdRequestProvider(params).requestAd();
    }


}
