/*
 * Pads the view by the system window insets, then consumes them so they are not passed on to
 * children. In landscape the top inset is dropped.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;

import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

/**
 * apply insets paddings
 */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final QyTrueViewActivity activity;

    public InsetsPaddingListener(QyTrueViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();

        int orientation = activity.getResources().getConfiguration().orientation;
        // Example: insets of left 0, top 80, right 0, bottom 48 give that padding in portrait, but
        // 0, 0, 0, 48 in landscape.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            top = 0;
        }
        v.setPadding(left, top, right, bottom);

        return insets.consumeSystemWindowInsets();
    }
}
