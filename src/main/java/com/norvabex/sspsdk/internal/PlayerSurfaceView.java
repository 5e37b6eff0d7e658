/*
 * Hosts video playback on a SurfaceView through a VideoPlayerController that owns the MediaPlayer.
 * The constructor wires the surface callback and listener and sets both controller states to 0.
 * setVideoPath turns local file paths and android.resource URIs into playable URIs and opens them
 * on the current surfaceHolder. Attaching to the window or gaining focus starts playback. Losing
 * focus pauses a playing video and sets the target state to 4, and detaching releases the player.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

public final class PlayerSurfaceView extends SurfaceView {
    public final VideoPlayerController playerController = new VideoPlayerController();
    /**
     * Passed to openVideo as is, so it is null unless something has assigned it.
     */
    public SurfaceHolder surfaceHolder;

    public PlayerSurfaceView(Context context) {
        super(context);
        final SurfaceCallback callback = new SurfaceCallback(this);
        getHolder().addCallback(callback);
        PlayerListener listener = new PlayerListener();
        playerController.context = context;
        playerController.currentState = 0;
        playerController.targetState = 0;
        playerController.listener = listener;
        // Layers this surface above other surfaces in the window while it stays below the window's
        // normal views.
        setZOrderMediaOverlay(true);
    }

    /**
     * Resets and then releases the player and puts both states back to 0; exceptions are swallowed
     * and nothing happens when there is no player.
     */
    public void releasePlayer() {
        try {
            MediaPlayer mediaPlayer = playerController.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                playerController.mediaPlayer.release();
                playerController.mediaPlayer = null;
                playerController.currentState = 0;
                playerController.targetState = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void setVideoPath(String videoUrl) {
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        // compatible local video.
        if (videoUrl.startsWith("/")) {
            // A path that starts with "/" is rewritten to a file URI only when it names an
            // existing regular file; otherwise the raw path is parsed below.
            File file = new File(videoUrl);
            if (file.exists() && file.isFile()) {
                videoUrl = Uri.fromFile(file).toString();
            }
        } else if (videoUrl.startsWith("android.resource://")) {
            /*
              Android resource URI:
              - android.resource://[package]/[res type]/[res name]
              - android.resource://[package]/[resource id]
             */
            Uri raw = Uri.parse(videoUrl);
            videoUrl = new Uri.Builder().scheme("res")
                    .authority(raw.getAuthority()).path(raw.getPath()).build().toString();
        }

        Uri uri = Uri.parse(videoUrl);
        if (uri != null) {
            playerController.openVideo(uri, surfaceHolder);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        playerController.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            playerController.start();
        } else {
            if (playerController.mediaPlayer != null) {
                // Pauses only when the controller is past states -1, 0 and 1 and the player is
                // actually playing. The target state becomes 4 in every case, so a later start
                // honours the pause.
                if (playerController.currentState != -1 && playerController.currentState != 0
                        && playerController.currentState != 1
                        && playerController.mediaPlayer.isPlaying()) {
                    playerController.mediaPlayer.pause();
                    playerController.currentState = 4;
                    playerController.listener.onPaused();
                }
            }
            playerController.targetState = 4;
        }
    }
}
