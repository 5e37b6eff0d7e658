package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.util.TypedValue;

/**
 * The shake strip for landscape media, where it sits in the page's lower part with larger text.
 */
public class LargeShakeBannerView extends ShakeBannerView {
    public LargeShakeBannerView(Context context) {
        super(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }
}
