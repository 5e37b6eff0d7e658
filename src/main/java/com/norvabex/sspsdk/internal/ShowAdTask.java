/*
 * A Runnable that calls show(activity) on the ad held by the given TemplateRewardVideoAd.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

public final class ShowAdTask implements Runnable {
    public final TemplateRewardVideoAd owner;
    public final Activity activity;

    public ShowAdTask(TemplateRewardVideoAd owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.ad.show(activity);
    }
}
