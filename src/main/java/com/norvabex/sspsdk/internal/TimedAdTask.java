/*
 * Countdown that ignores ticks and destroys its CoinClaimLayer once the given duration has
 * elapsed.
 */
package com.norvabex.sspsdk.internal;

public final class TimedAdTask extends CountdownTimer {
    public final CoinClaimLayer target;

    public TimedAdTask(CoinClaimLayer target, long duration) {
        super(duration);
        this.target = target;
    }

    @Override
    public void onTick(long millisLeft) {

    }

    @Override
    public void onFinish() {
        target.destroy();
    }
}
