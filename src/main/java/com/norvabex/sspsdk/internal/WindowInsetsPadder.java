/*
 * Pads a view in the reward activity by the system window insets and returns the insets with their
 * system window part consumed.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;

import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;

@SuppressWarnings("deprecation")
public final class WindowInsetsPadder implements View.OnApplyWindowInsetsListener {
    public final QyRewardActivity activity;

    public WindowInsetsPadder(QyRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        // In landscape the top padding is 0; in any other orientation it is the system window top
        // inset.
        int top = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        view.setPadding(left, top, right, bottom);
        return insets.consumeSystemWindowInsets();
    }
}
