/*
 * Turns each AdData in a response into a NativeAdImpl for this slot and posts the resulting list
 * to the listener through handler.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

public final class NativeAdLoader2 extends NativeAdHolder {


    public NativeAdLoader2(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public final void onResponse(AdResponse response) {
        // Null ads deliver nothing. An empty list is still posted when a listener exists, and the
        // list is built even without one.
        if (response.ads != null) {
            final ArrayList ads = new ArrayList<>();
            for (Object item : response.ads) {
                ads.add(new NativeAdImpl(context, slot, (AdData) item));
            }

            if (listener != null) {
                handler.post(new AdListDeliverTask(this, ads));
            }
        }
    }

}
