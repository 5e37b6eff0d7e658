/*
 * Groups a list of loaded ads with the ad slot they were requested for. An interaction listener
 * can be set after construction.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

public final class AdLoadBundle {
    public final ArrayList ads;

    // 广告位配置
    public final QyAdSlot slot;

    public IQyRewardVideoAd.IAdInteractionListener listener;

    public AdLoadBundle(ArrayList ads, QyAdSlot adSlot) {
        this.ads = ads;
        this.slot = adSlot;
    }
}
