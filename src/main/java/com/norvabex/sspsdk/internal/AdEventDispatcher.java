package com.norvabex.sspsdk.internal;

/**
 * Routes the events of the reward-video layers back to their container: clicks and event codes
 * (2 = countdown layer finished) go to {@link #reporter}; it also knows the layer on screen.
 */
public final class AdEventDispatcher {
    public final RewardVideoContainer reporter;
    public OverlayAdView shownView;

    public AdEventDispatcher(RewardVideoContainer reporter) {
        this.reporter = reporter;
    }

    public void onViewShown(OverlayAdView view) {
        this.shownView = view;
    }

    public void onViewRemoved(OverlayAdView view) {
        if (this.shownView == view) {
            this.shownView = null;
        }
    }
}
