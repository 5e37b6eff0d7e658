package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;

/**
 * The SDK's own reward video ad, shown on QyRewardActivity. An ADN ad's material is pre-loaded by
 * RewardAdLoader; the page reads the ad being shown from {@link #current}.
 */
public final class AdDisplay extends AdBase {
    public static volatile AdDisplay current;

    public final Context context;
    public final boolean isFirst;
    public final RewardAdLoader loader;

    public AdDisplay(Context context, QyAdSlot adSlot, AdData data, boolean isFirst) {
        super(adSlot, data);
        this.context = context;
        this.isFirst = isFirst;
        this.loader = new RewardAdLoader(context, adSlot, data);
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        if (!isValid() || !shown.compareAndSet(false, true)) {
            return false;
        }
        current = this;
        activity.startActivity(new Intent(activity, QyRewardActivity.class));
        return true;
    }

    @Override
    public void destroy() {
        if (current == this) {
            current = null;
        }
        loader.nativeAd = null;
    }

    @Override
    public boolean isValid() {
        return !shown.get() && (adData.expireTime <= 0 || adData.expireTime >= System.currentTimeMillis());
    }
}
