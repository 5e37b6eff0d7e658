package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Moves the controller's states on player events and tells the ad's PlaybackCallback (when set):
 * first start onShow, pause onPause, resume onResume, each second onProgress, completion
 * onComplete; the stateListener (when set) gets 1 when prepared and -1 on an error.
 */
public final class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public VideoPlayerController controller;
    public PlaybackCallback callback;
    public Callback stateListener;
    public AdData adData;
    public boolean started;

    @Override
    public void onPrepared(MediaPlayer mp) {
        controller.currentState = 2;
        if (stateListener != null) {
            stateListener.onResult(1);
        }
        if (controller.targetState == 3) {
            controller.start();
        }
    }

    /** Called by the controller when playback starts, from prepared (first start) or from paused. */
    public void onPlay(boolean resumed) {
        if (callback != null) {
            if (resumed) {
                callback.onResume();
            } else if (!started) {
                callback.onShow(adData);
            }
        }
        started = true;
        MAIN.removeCallbacks(this);
        MAIN.postDelayed(this, 1000);
    }

    public void onPaused() {
        MAIN.removeCallbacks(this);
        if (callback != null) {
            callback.onPause();
        }
    }

    /** Progress tick while playing. */
    @Override
    public void run() {
        MediaPlayer mp = controller.mediaPlayer;
        if (mp == null || controller.currentState != 3) {
            return;
        }
        if (callback != null) {
            callback.onProgress(adData, mp.getDuration(), mp.getCurrentPosition());
        }
        MAIN.postDelayed(this, 1000);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MAIN.removeCallbacks(this);
        controller.currentState = 5;
        controller.targetState = 5;
        if (callback != null) {
            callback.onComplete(adData);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MAIN.removeCallbacks(this);
        controller.currentState = -1;
        controller.targetState = -1;
        if (stateListener != null) {
            stateListener.onResult(-1);
        }
        return true;
    }
}
