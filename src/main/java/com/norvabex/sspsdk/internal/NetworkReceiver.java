/*
 * BroadcastReceiver that dispatches by action: volume changes go to the registrar's volume
 * listener and connectivity changes to its network listener. Other actions are ignored.
 */
package com.norvabex.sspsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards volume and connectivity broadcasts to the registrar's listeners.
 */
public final class NetworkReceiver extends BroadcastReceiver {
    public final NetworkReceiverRegistrar registrar;

    public NetworkReceiver(NetworkReceiverRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches neither constant, because equals is called on the literal.
        String action = intent.getAction();
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
            // Each listener field is read into a local once, so a field cleared between the check
            // and the call cannot cause a NullPointerException.
            VolumeListener listener = registrar.volumeListener;
            if (listener != null) listener.onVolumeChanged();
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            ConnectivityListener listener = registrar.networkListener;
            if (listener != null) listener.onConnectivityChanged();
        }
    }
}
