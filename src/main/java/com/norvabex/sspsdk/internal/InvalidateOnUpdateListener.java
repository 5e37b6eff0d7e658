/*
 * Copies each animated Integer into LoadingProgressView's progress field and requests a redraw
 * through postInvalidate. The animator must produce Integer values, or the cast fails.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;

/**
 * invalidate view when progress update
 */
public final class InvalidateOnUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final LoadingProgressView view;

    public InvalidateOnUpdateListener(LoadingProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Integer)animation.getAnimatedValue();
        view.postInvalidate();
    }
}
