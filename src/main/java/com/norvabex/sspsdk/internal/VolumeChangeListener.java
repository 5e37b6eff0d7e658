package com.norvabex.sspsdk.internal;

import android.media.AudioManager;

/**
 * System music volume changed: the banner follows it (0 mutes, anything else unmutes).
 */
public final class VolumeChangeListener implements VolumeListener {
    public final BannerAdView view;

    public VolumeChangeListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChanged() {
        AudioManager audioManager = NetworkReceiverRegistrar.audioManager;
        if (audioManager == null || view.player == null) return;
        view.muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
        view.setMuted(view.muted);
    }
}
