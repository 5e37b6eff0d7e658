package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

/**
 * Native load of slot type 3: delivers the response's ads, or error 7 when timeoutTask runs first.
 */
public final class TimedNativeAdLoader extends NativeAdHolder {
    public final Runnable timeoutTask = () -> onError(null, 7, "load ad timeout");

    public TimedNativeAdLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public void onResponse(AdResponse response) {
        if (response.ads == null || response.ads.isEmpty()) {
            onError(response, 3, "no ad");
            return;
        }
        ArrayList ads = new ArrayList<>();
        for (AdData item : response.ads) {
            ads.add(new NativeAdImpl(context, slot, item));
        }
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            handler.post(new AdListDeliverTask(this, ads));
        }
    }
}
