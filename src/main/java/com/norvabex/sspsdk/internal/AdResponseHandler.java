/*
 * Sends a POST request asking the ad server to grant an ad's coin reward, then handles the reply.
 * requestGrant builds a JSON body from the ad and slot, attaches a new handler as the request
 * listener, and hands the request to AdReporter. The handler posts a CoinGrantReply to TaskRunner
 * for delivery to the CoinGrantCallback. It then records the outcome through CupidTracker: event
 * 65 for a reply code of 0, 68 for any other reply code, 66 for a network result code of -4, and
 * 67 for parse errors or other network failures.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

public final class AdResponseHandler implements AdRequestCallback {

    public final AdData adData;

    public final String slotId;

    public final CoinGrantCallback listener;

    public AdResponseHandler(CupidTracker tracker, AdData topAdData, String slotId,
                             CoinGrantCallback coinGrantCallback) {
        this.adData = topAdData;
        this.slotId = slotId;
        this.listener = coinGrantCallback;
    }

    /** Asks the ad server to grant the ad's coins: POST <server>/coin, reply {"code", "msg"}. */
    public static void requestGrant(AdData ad, String slotId, CoinGrantCallback callback) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url = AdReporter.serverUrl("/coin");
        builder.listener = new AdResponseHandler(CupidTracker.getInstance(), ad, slotId, callback);
        AdRequest request = new AdRequest(builder);
        try {
            AdRequestContext context = ad.getRequestContext();
            // With no request context the value is null, and org.json's put removes a key given
            // null, so requestId is left out of the body.
            request.body = StringUtils.encode(new JSONObject().put("requestId", context != null ? context.requestId : null)
                    .put("adId", ad.adId).put("impressionId", ad.impressionId).put("rewardAmount", ad.rewardAmount)
                    .put("slotId", slotId).toString());
        } catch (Exception e) {
            // If building the JSON fails, an empty body is still sent rather than dropping the
            // request.
            request.body = new byte[0];
        }
        request.method = "POST";
        request.contentType = "application/json; charset=UTF-8";
        AdReporter.send(request);
    }

    // 处理请求成功
    @Override
    public final void onResponse(String response, HttpResult result) {
        try {
            JSONObject json = new JSONObject(response);
            CoinGrantReply event = new CoinGrantReply(json);
            // The reply is posted before tracking, so the callback receives it whatever the reply
            // code.
            TaskRunner.instance.post(new DeliverTask(this, event));
            if (event.code == 0) {
                CupidTracker.trackResponse(65, adData, slotId, json, result, null);
                return;
            }

            CupidTracker.trackResponse(68, adData, slotId, json, result, null);
        } catch (Exception e) {
            TaskRunner.instance.post(new DeliverTask(this, new CoinGrantReply("数据解析异常")));
            CupidTracker.trackResponse(67, adData, slotId, null, result, e.getMessage());
        }
    }

    // 处理请求失败
    @Override
    public final void onFailure(HttpResult result) {
        TaskRunner.instance.post(new DeliverTask(this, new CoinGrantReply("网络请求失败，错误码：" + result)));
        if (result.code == -4) {
            CupidTracker.trackResponse(66, adData, slotId, null, result, null);
            return;
        }

        CupidTracker.trackResponse(67, adData, slotId, null, result, null);
    }
}
