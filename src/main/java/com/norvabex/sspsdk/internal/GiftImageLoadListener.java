package com.norvabex.sspsdk.internal;

/**
 * Counts the gift layer's latch down for each image that has loaded (state 1), so the layer shows
 * only when both are there; a failed image (-1) keeps it hidden.
 */
public final class GiftImageLoadListener implements Callback {
    public final FullScreenGiftView view;

    public GiftImageLoadListener(FullScreenGiftView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object data) {
        if (Integer.valueOf(1).equals(data)) {
            view.loadLatch.countDown();
        }
    }
}
