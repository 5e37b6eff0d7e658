/*
 * Applies an animated height to the panel on each frame. It writes the value into the panel's
 * layout params and sets them again, which requests a new layout.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Sets the panel's height to the animated value on each frame.
 */
public final class PanelHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final InteractivePanelView panel;

    public PanelHeightAnimatorListener(InteractivePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params != null) {
            // The animated value is cast to Float and cut to whole pixels, so 312.8 becomes 312.
            params.height = (int) (float) (Float) animation.getAnimatedValue();
            panel.setLayoutParams(params);
        }
    }
}
