package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * Turns a strip interaction into the full-screen page's ad click.
 */
public final class FullScreenClickListener implements InteractionReceiver {
    public final FullScreenAdView view;

    public FullScreenClickListener(FullScreenAdView view) {
        this.view = view;
    }

    @Override
    public void onInteract(View source) {
        view.clickHandler.onClick(source);
    }
}
