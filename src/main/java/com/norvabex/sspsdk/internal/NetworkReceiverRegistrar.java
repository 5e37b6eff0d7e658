/*
 * Registers one NetworkReceiver on the application context for volume and connectivity broadcasts.
 * Each action is added only if its listener is set when register runs.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

/**
 * 注册音量和网络状态变化的监听
 */
public final class NetworkReceiverRegistrar {

    public final Context context;
    public NetworkReceiver receiver;
    public VolumeListener volumeListener;
    public ConnectivityListener networkListener;
    public boolean registered = false;
    /**
     * Static, so each new registrar replaces the shared AudioManager.
     */
    public static AudioManager audioManager;

    public NetworkReceiverRegistrar(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Runs once. registered turns true even if registerReceiver throws, so later calls never
     * retry, and listeners set afterwards add no actions.
     */
    public final void register() {
        if (!registered) {
            receiver = new NetworkReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            if (volumeListener != null) {
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            }
            if (networkListener != null) {
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            }
            try {
                // From Android 13 a receiver flag is required; this receiver is exported so system
                // broadcasts can reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(receiver, intentFilter);
                }
            } catch (Exception e) {
                // 注册失败时忽略
            }
            registered = true;
        }
    }

}
