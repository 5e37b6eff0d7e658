package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the banner's fade-in: an idle player opens the video (auto start is decided at state 3);
 * a paused one resumes when auto play allows it. A cancelled fade (detach) does neither.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final BannerAdView view;
    public boolean cancelled;

    public FadeListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setAlpha(1f);
        MediaPlayerWrapper player = view.player;
        if (cancelled || player == null || view.playState == null) return;
        if (player.state == 0) {
            player.play(view.playState.adInfo);
        } else if (player.state == 5 && view.shouldAutoPlay()) {
            player.start();
        }
    }
}
