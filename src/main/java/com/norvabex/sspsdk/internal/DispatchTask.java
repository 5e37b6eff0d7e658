package com.norvabex.sspsdk.internal;

/**
 * When run, starts FullScreenGiftView's show animation for the owner's giftView.
 */
public final class DispatchTask implements Runnable {

    public final LatchAwaitTask owner;

    public DispatchTask(LatchAwaitTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FullScreenGiftView.showOnContainer(owner.giftView);
    }
}
