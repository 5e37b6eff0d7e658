package com.norvabex.sspsdk.internal;

/**
 * Only onShow must be implemented. Every other event is a no-op unless it is overridden.
 */
public abstract class PlaybackCallback {
    public void onStart() {
    }

    public void onClick(AdData data) {
    }

    public void onClose() {
    }

    public void onReady(AdData data) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onVolumeChanged(float volume) {
    }

    public abstract void onShow(AdData data);

    public void onProgress(AdData data, long duration, long currentTime) {
    }

    public void onFinish() {
    }
}
