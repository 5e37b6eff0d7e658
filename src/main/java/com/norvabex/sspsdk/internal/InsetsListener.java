/*
 * Applies the system window insets as padding on the view they are delivered to, then consumes
 * them.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;

import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

/**
 * Pads the view of {@link QyDetailPageActivityNew} by the system window insets,
 * leaving out the top inset in landscape mode.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final QyDetailPageActivityNew activity;

    public InsetsListener(QyDetailPageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();

        // In landscape the top inset is dropped. Insets of 0,72,0,48 give a padding top of 72 in
        // portrait and 0 in landscape, while the bottom stays 48 in both.
        top = (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE)
                ? 0 : top;

        v.setPadding(left, top, right, bottom);

        // Consuming the insets keeps child views from applying them again.
        return insets.consumeSystemWindowInsets();
    }
}
