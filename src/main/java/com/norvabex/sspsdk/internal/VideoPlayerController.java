package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * VideoView-style player states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public final class VideoPlayerController {
    public Context context;
    public int currentState;
    public int targetState;
    public PlayerListener listener;
    public MediaPlayer mediaPlayer;
    public Uri uri;

    /** Without a surface yet, only the uri is kept; SurfaceCallback opens it when the surface exists. */
    public void openVideo(Uri uri, SurfaceHolder holder) {
        this.uri = uri;
        listener.controller = this;
        if (holder == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if ("res".equals(uri.getScheme())) {
            // PlayerSurfaceView writes android.resource uris with a "res" scheme.
            uri = uri.buildUpon().scheme("android.resource").build();
        }
        try {
            MediaPlayer mp = new MediaPlayer();
            mediaPlayer = mp;
            mp.setOnPreparedListener(listener);
            mp.setOnCompletionListener(listener);
            mp.setOnErrorListener(listener);
            mp.setOnBufferingUpdateListener(new BufferingListener(this));
            mp.setDataSource(context, uri);
            mp.setDisplay(holder);
            mp.setScreenOnWhilePlaying(true);
            mp.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            Logger.logError("ssp_media", "openVideo failed: " + uri, e);
            listener.onError(mediaPlayer, -1, 0);
        }
    }

    public void start() {
        if (mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1
                && currentState != 3) {
            boolean resumed = currentState == 4;
            mediaPlayer.start();
            currentState = 3;
            listener.onPlay(resumed);
        }
        targetState = 3;
    }
}
