package com.norvabex.sspsdk.internal;

import android.os.SystemClock;

/**
 * Drives BaseAdView.onTick once a second. After each tick the start mark is set again, so the next
 * tick measures the time since this one.
 */
public final class AdViewCountdownTimer extends CountdownTimer {
    public final BaseAdView view;

    public AdViewCountdownTimer(BaseAdView view, long millis) {
        super(millis);
        this.view = view;
    }

    @Override
    public void onTick(long millisLeft) {
        view.onTick();
        if (view.shown && !view.finished) {
            view.startTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onFinish() {
        view.onTick();
    }
}
