/*
 * Converts dp to pixels and reads screen metrics from a context's resources.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. Example: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
