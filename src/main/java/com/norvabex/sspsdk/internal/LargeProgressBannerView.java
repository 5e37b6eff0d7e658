package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.util.TypedValue;

/**
 * The twist strip for landscape media, where it sits in the page's lower part with larger text.
 */
public class LargeProgressBannerView extends ProgressBannerView {
    public LargeProgressBannerView(Context context) {
        super(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }
}
