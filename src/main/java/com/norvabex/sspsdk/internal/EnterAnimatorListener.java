/*
 * Runs when the gift layer's enter animation ends, starting the breathing animation and, at most
 * once, the expiry countdown.
 */
package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.LinearLayout;

/**
 * After the gift layer's enter animation: starts the breathing animation and the expiry countdown.
 */
public final class EnterAnimatorListener extends AnimatorListenerAdapter {
    public final FullScreenGiftView view;
    public final LinearLayout layout;

    public EnterAnimatorListener(FullScreenGiftView view, LinearLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The layer may have been destroyed while it was animating; in that case nothing more is
        // started.
        if (view.destroyed) {
            return;
        }
        FullScreenGiftView.startBreathingAnimation(view, layout);
        // The null check keeps a repeated end event from creating a second timer. The countdown is
        // in seconds, so 5 becomes 5000 ms, and 0 or less means no expiry.
        if (view.timer == null && view.countdown > 0) {
            view.timer = new GiftCountdownTimer(view, view.countdown * 1000L);
            view.timer.resume();
        }
    }
}
