package com.norvabex.sspsdk.internal;

/**
 * The gift layer's expiry countdown: rewrites the tip each second and removes the layer at the end.
 */
public final class GiftCountdownTimer extends CountdownTimer {
    public final FullScreenGiftView view;

    public GiftCountdownTimer(FullScreenGiftView view, long millis) {
        super(millis);
        this.view = view;
    }

    @Override
    public void onTick(long millisLeft) {
        view.tipTextView.setText(view.tipText.replace("%dcd", (millisLeft + 999L) / 1000L + "s后"));
    }

    @Override
    public void onFinish() {
        view.destroy();
    }
}
