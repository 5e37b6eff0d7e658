package com.norvabex.sspsdk.internal;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final PlayerSurfaceView view;

    public SurfaceCallback(PlayerSurfaceView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceHolder = holder;
        VideoPlayerController c = view.playerController;
        if (c.mediaPlayer != null) {
            c.mediaPlayer.setDisplay(holder);
        } else if (c.uri != null) {
            int target = c.targetState;
            c.openVideo(c.uri, holder);
            c.targetState = target;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (view.playerController.targetState == 3) {
            view.playerController.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.surfaceHolder = null;
        view.releasePlayer();
    }
}
