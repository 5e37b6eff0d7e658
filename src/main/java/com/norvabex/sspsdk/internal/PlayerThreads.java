/*
 * Static holders for HandlerThreads; only the player-callback thread is created here, lazily on
 * the first getPlayerCallbackLooper call, and reused afterwards.
 */
package com.norvabex.sspsdk.internal;

import android.os.HandlerThread;
import android.os.Looper;

public abstract class PlayerThreads {
    public static HandlerThread playerCallbackThread;
    public static HandlerThread timerThread;
    public static HandlerThread ioThread;
    public static HandlerThread workerThread;

    /**
     * Synchronized on the class, so concurrent first callers start only one thread.
     */
    public static synchronized Looper getPlayerCallbackLooper() {
        if (playerCallbackThread == null) {
            playerCallbackThread = new HandlerThread("ssp_player_callback");
            playerCallbackThread.start();
        }
        return playerCallbackThread.getLooper();
    }

}
