package com.norvabex.sspsdk.internal;

/**
 * A layer laid over the reward-video container (RewardVideoContainer), shown and destroyed by its controller.
 */
public interface OverlayAdView {
    int getType();

    String getReportId();

    void show();

    AdInfo getAdInfo();

    void onAttached();

    boolean isShown();

    /**
     * Pauses the layer's timer while the layer is not on screen.
     */
    void onDismissed();

    void destroy();

    /**
     * Starts the layer's timer again after onDismissed.
     */
    void resumeTimer();
}
