/*
 * Base listener for ad playback events. Every method except onShow has an empty default, so
 * subclasses must implement onShow and override only the other events they need.
 */
package com.norvabex.sspsdk.internal;

public abstract class PlaybackCallback {
    public void onPause() {
    }

    public void onClick(AdData data) {
    }

    public void onResume() {
    }

    public void onComplete(AdData data) {
    }

    public void onError(int what, int extra) {
    }

    public void onVolumeChanged(float volume) {
    }

    public abstract void onShow(AdData data);

    public void onProgress(AdData data, long duration, long currentTime) {
    }

    public void onPrepared() {
    }
}
