package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the session's answer (at least 5 s, or the slot's timeout), runs the slot's waterfall
 * and hands on the highest priced of the answer and the fills, telling each fill its win or loss;
 * no answer and no fill in time is error 7.
 */
public final class FullScreenAdTask {
    public final FullScreenAdSession session;

    public FullScreenAdTask(FullScreenAdSession session) {
        this.session = session;
    }

    public void execute() throws InterruptedException {
        boolean answered = session.answered.await(Math.max(session.slot.getTimeOut(), 5000), TimeUnit.MILLISECONDS);
        HashMap configMap = WaterfallConfig.getInstance().configMap;
        List groups = configMap == null ? null : (List) configMap.get(session.slot.getCodeId());
        for (int i = 0; groups != null && i < groups.size(); i++) {
            load(session, (PriorityGroup) groups.get(i));
        }
        AdData ad = session.response == null || session.response.ads == null || session.response.ads.isEmpty() ? null : session.response.ads.get(0);
        double price = ad == null ? -1 : ad.getPrice();
        String winner = "{\"price\":" + price + ",\"adnType\":" + (ad == null ? 0 : ad.adnType) + "}";
        FullScreenAdImpl best = null;
        for (Map.Entry<FullScreenAdImpl, WaterfallAdImpression> fill : session.fills.entrySet()) {
            if (fill.getValue().price > price) {
                best = fill.getKey();
                price = fill.getValue().price;
                winner = fill.getValue().toJson();
            }
        }
        for (FullScreenAdImpl fill : session.fills.keySet()) {
            AdnReporter.report(fill == best ? 1 : 0, fill, winner);
        }
        if (best != null) {
            session.callback.holder.onLoaded(best);
        } else if (!answered) {
            session.callback.onError(null, 7, "load ad timeout");
        } else if (session.response != null) {
            session.callback.onSuccess(session.response);
        } else {
            session.callback.onError(null, session.errorCode, session.errorMessage);
        }
    }

    /** Loads the group's entries as template ads through AdLoader; the fills within its timeout are kept. */
    private static void load(final FullScreenAdSession session, PriorityGroup group) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(group.items.size());
        // this group's fills; the ones in it when the wait ends are kept, a later answer is dropped
        final Map<FullScreenAdImpl, WaterfallAdImpression> inTime = new HashMap<>();
        int timeout = 0;
        for (final WaterfallCodeId params : group.items) {
            timeout = params.timeout;
            final long requestTime = System.currentTimeMillis();
            final AdData ad = new AdData(new JSONObject(), null, null, 0);
            ad.adnType = params.adnType;
            ad.adnCodeId = params.codeId;
            ad.expireTime = requestTime + params.ttl;
            AdCallbackHolder holder = new AdCallbackHolder(new IQYNative.FullScreenAdListener() {
                @Override
                public void onFullScreenAdLoad(IQyFullScreenAd loaded) {
                    FullScreenAdImpl fill = (FullScreenAdImpl) loaded;
                    synchronized (inTime) {
                        inTime.put(fill, new WaterfallAdImpression(params, fill.qiAd, ad.adJson, requestTime));
                    }
                    done.countDown();
                }

                @Override
                public void onError(int code, String message) {
                    done.countDown();
                }
            });
            new AdLoader(6, ad, session.slot, session.callback.context, new FullScreenAdListener(holder, ad));
        }
        done.await(timeout, TimeUnit.MILLISECONDS);
        synchronized (inTime) {
            session.fills.putAll(inTime);
        }
    }
}
