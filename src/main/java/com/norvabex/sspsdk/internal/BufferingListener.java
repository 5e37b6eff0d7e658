/*
 * Buffering listener tied to a video player controller; it keeps the reference but ignores every
 * progress update.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final VideoPlayerController owner;

    public BufferingListener(VideoPlayerController player) {
        this.owner = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // buffering progress is ignored
    }
}
