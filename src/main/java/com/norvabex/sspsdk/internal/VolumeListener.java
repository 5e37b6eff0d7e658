package com.norvabex.sspsdk.internal;

/**
 * Told by NetworkReceiver when the media volume changes; read NetworkReceiverRegistrar.audioManager.
 */
public interface VolumeListener {
    void onVolumeChanged();
}
