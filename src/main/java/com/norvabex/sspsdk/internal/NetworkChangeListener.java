package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyVideoPlayOption;

/**
 * For the WIFI play option: leaving WiFi pauses a playing video that the user did not start;
 * back on WiFi, a paused or ready video resumes when auto play allows it.
 */
public final class NetworkChangeListener implements ConnectivityListener {
    public final BannerAdView view;

    public NetworkChangeListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onConnectivityChanged() {
        MediaPlayerWrapper player = view.player;
        if (player == null || view.playState == null || view.playState.playOption != QyVideoPlayOption.WIFI) return;
        int state = player.state;
        if ("1".equals(NetworkType.getNetworkType())) {
            if ((state == 3 || state == 5) && view.shouldAutoPlay()) player.start();
        } else if (state == 4 && !view.manualStop) {
            view.pauseAndReport();
        }
    }
}
