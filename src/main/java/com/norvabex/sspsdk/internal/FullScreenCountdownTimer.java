package com.norvabex.sspsdk.internal;

/**
 * The full-screen page's countdown: when it runs out the page closes.
 */
public final class FullScreenCountdownTimer extends CountdownTimer {
    public final FullScreenAdView view;

    public FullScreenCountdownTimer(FullScreenAdView view, long millis) {
        super(millis);
        this.view = view;
    }

    @Override
    public void onTick(long millisLeft) {
    }

    @Override
    public void onFinish() {
        if (view.hostActivity != null) {
            view.hostActivity.activity.finish();
        }
    }
}
