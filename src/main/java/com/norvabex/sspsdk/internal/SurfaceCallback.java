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
        VideoPlayerController controller = view.playerController;
        if (controller.mediaPlayer != null) {
            controller.mediaPlayer.setDisplay(holder);
        } else if (controller.uri != null) {
            int target = controller.targetState;
            controller.openVideo(controller.uri, holder);
            controller.targetState = target;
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
