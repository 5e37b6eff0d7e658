package com.norvabex.sspsdk.internal;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final BannerAdView view;

    public WindowFocusListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        view.handleFocusChange(hasFocus);
    }
}
