package com.norvabex.sspsdk;

import android.content.Context;
import android.os.Message;

import com.norvabex.sspsdk.internal.AdCacheState;
import com.norvabex.sspsdk.internal.AdReporter;
import com.norvabex.sspsdk.internal.AdRequest;
import com.norvabex.sspsdk.internal.AdSdkConfig;
import com.norvabex.sspsdk.internal.AdStorage;
import com.norvabex.sspsdk.internal.AppContextHolder;
import com.norvabex.sspsdk.internal.HttpRequestBuilder;
import com.norvabex.sspsdk.internal.ImagePreloader;
import com.norvabex.sspsdk.internal.MessageCallback;
import com.norvabex.sspsdk.internal.NativeAdLoader;

/**
 * The SDK's public start: holds the app's context and settings, refreshes the device info and the
 * User-Agent, sends the active-use report and the preload request, and hands out the ad loader.
 */
public final class QyClient {

    /**
     * Starts the SDK with the app's privacy and identity settings (read by the ad requests, and
     * needed for the download notifications).
     */
    public static void init(Context context, String appId, String serverUrl, QyCustomMade customMade) {
        AdSdkConfig.customMade = customMade;
        init(context, appId, serverUrl);
    }

    /**
     * @param context   the app's context
     * @param appId     the app's id at the ad server
     * @param serverUrl the ad server's address, kept as the stored "dmu"; null keeps the stored one
     */
    public static void init(Context context, String appId, String serverUrl) {
        AppContextHolder.init(context);
        AdSdkConfig.appId = appId;
        if (serverUrl != null) {
            AdCacheState.dmu = serverUrl;
            AdStorage.getInstance(AppContextHolder.context).putString("iad_dev", "dmu", serverUrl);
        }
        MessageCallback callback = new MessageCallback();
        callback.handleMessage(Message.obtain(null, 1));
        callback.handleMessage(Message.obtain(null, 2));
        // The preload request: the creatives to fetch ahead, handled by ImagePreloader.
        HttpRequestBuilder preload = new HttpRequestBuilder();
        preload.url = AdReporter.serverUrl("/preload");
        preload.listener = new ImagePreloader();
        AdReporter.send(new AdRequest(preload));
    }

    /**
     * QyClient.createAdNative(context): the loader of every ad format.
     */
    public static IQYNative createAdNative(Context context) {
        return new NativeAdLoader(context);
    }
}
