/*
 * A callback that adjusts a ConstraintSet for a FullScreenAdView, given the current Configuration.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintSet;

public interface LayoutUpdater {
    void updateConstraints(ConstraintSet constraintSet, Configuration config, FullScreenAdView view);
}
