package com.norvabex.sspsdk.internal;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view in from the given alpha to 1 over the given time.
 */
public final class FadeAnimator {
    public final ObjectAnimator animator;

    public FadeAnimator(View target, float fromAlpha, long durationMs) {
        animator = ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, 1f);
        animator.setDuration(durationMs);
    }

    public void start(FadeListener listener) {
        animator.removeAllListeners();
        animator.addListener(listener);
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
