/*
 * Routes every MediaPlayer callback of one MediaPlayerWrapper2 to its playerHost. It also keeps
 * the wrapper's prepared flag in step: true once prepared and false after any error. Buffering and
 * info events are ignored.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

/**
 * All of MediaPlayerWrapper2's player callbacks. The first error retries once with fallbackUrl.
 */
public final class MediaEventListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {
    public final MediaPlayerWrapper2 wrapper;

    public MediaEventListener(MediaPlayerWrapper2 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The flag is set before the host is told, so the host's onPrepared already sees the
        // player as prepared.
        wrapper.prepared = true;
        wrapper.playerHost.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        wrapper.playerHost.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        wrapper.prepared = false;
        // The fallback is tried only while a fallbackUrl exists and attempts is below 2; otherwise
        // the host gets the raw what and extra codes.
        if (wrapper.fallbackUrl != null && wrapper.attempts < 2) {
            wrapper.setUrl();
        } else {
            wrapper.playerHost.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // False tells MediaPlayer that no info event was handled here.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        wrapper.playerHost.onVideoSizeChanged(width, height);
    }
}
