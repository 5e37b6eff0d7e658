package com.norvabex.sspsdk.internal;

/**
 * Told by NetworkReceiver when the network connection changes.
 */
public interface ConnectivityListener {
    void onConnectivityChanged();
}
