/*
 * Turns the result of an ad request into calls on the sink. On success, the first ad in the
 * response becomes either a TemplateRewardVideoAd or an AdDisplay. Every failure path ends in
 * listener.onFailed. The four fields are fixed at construction and read by onSuccess to choose and
 * build the view.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

/**
 * 负责处理广告加载成功的回调，根据广告响应的第一条广告内容创建并返回对应的广告视图实例。
 */
public final class AdLoadCallback implements AdRequestListener {
    public final AdRequestSink listener;
    /**
     * Chooses the branch in onSuccess: only when this is true can an ad become a
     * TemplateRewardVideoAd.
     */
    public final boolean isFirst;
    public final Context context;
    public final QyAdSlot adSlot;

    /**
     * 创建一个AdLoadCallback实例。
     *
     * @param listener 外部注册的广告事件监听器
     * @param isFirst  是否为first广告回调
     * @param context  用于广告视图初始化的上下文
     * @param adSlot   广告位配置
     */
    public AdLoadCallback(AdRequestSink listener, boolean isFirst, Context context, QyAdSlot adSlot) {
        this.listener = listener;
        this.isFirst = isFirst;
        this.context = context;
        this.adSlot = adSlot;
    }

    /**
     * 广告请求成功
     *
     * @param response 广告响应数据
     */
    @Override
    public final void onSuccess(AdResponse response) {
        ArrayList<AdData> ads = response.ads;

        // An absent or empty ad list is reported as failure code 5, the same code used when the
        // first entry is null.
        if (ads == null || ads.isEmpty()) {
            listener.onFailed(5, "has empty ad.");
            return;
        }
        // 取首条广告
        AdData data = ads.get(0);
        if (data == null) {
            listener.onFailed(5, "has empty ad.");
            return;
        }

        if (isFirst) {
                if (data.isTemplate()) {
                    // Unlike the other branches, onLoaded is not called here; the new object only
                    // receives the sink through its constructor.
                    new TemplateRewardVideoAd(context, adSlot, data, listener);
                } else {
                    // The boolean passed to AdDisplay mirrors isFirst: true here, false in the
                    // else branch below.
                    listener.onLoaded(new AdDisplay(context, adSlot, data, true));
            }
        } else {
            listener.onLoaded(new AdDisplay(context, adSlot, data, false));
        }
    }

    /**
     * 广告请求失败
     *
     * @param response 广告响应
     * @param code     错误码
     * @param message  错误信息
     */
    @Override
    public final void onError(AdResponse response, int code, String message) {
        // The response object is ignored; only the code and message are forwarded.
        listener.onFailed(code, message);
    }
}
