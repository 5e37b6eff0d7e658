/*
 * Wraps an Android MediaPlayer for one host. Every player callback goes to a single
 * MediaEventListener. setUrl chooses between the primary and the fallback address, and prepare
 * starts asynchronous preparation. Failures in either method become an onError call with -999 and
 * -1.
 */
package com.norvabex.sspsdk.internal;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.HashMap;

/**
 * 视频播放器封装
 */
public final class MediaPlayerWrapper2 {
    public final PlayerHost playerHost;
    public final MediaEventListener eventListener;
    public final MediaPlayer player;
    public int errorCode;
    public String url;
    public String fallbackUrl;
    public int attempts = 0; //资源地址设置次数
    public boolean prepared = false;
    public HashMap headers;
    public boolean released = false;

    public MediaPlayerWrapper2(PlayerHost playerHost) {
        this.playerHost = playerHost;
        eventListener = new MediaEventListener(this);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener(eventListener);
        player.setOnCompletionListener(eventListener);
        player.setOnBufferingUpdateListener(eventListener);
        player.setOnErrorListener(eventListener);
        player.setOnInfoListener(eventListener);
        player.setOnVideoSizeChangedListener(eventListener);
    }

    /**
     * The first call only sets url as the data source and leaves preparing to the caller. Each
     * later call resets the player, switches to fallbackUrl and prepares right away. attempts is
     * read before it increments, so the first call sees 0.
     */
    @SuppressWarnings("unchecked")
    public final void setUrl() {
        try {
            if (attempts++ == 0) {
                player.setDataSource(AppContextHolder.context, Uri.parse(url), headers);
            } else {
                player.reset();
                player.setDataSource(AppContextHolder.context, Uri.parse(fallbackUrl), headers);
                prepare();
            }
        } catch (Exception e) {
            Logger.logError("ssp_media", errorCode + " setUrl", e);
            eventListener.onError(player, -999, -1);
        }
    }

    public final void prepare() {
        // Nothing happens while url is null, even when a fallback is set.
        if (url != null) {
            try {
                player.prepareAsync();
            } catch (Exception e) {
                eventListener.onError(player, -999, -1);
            }
        }
    }

}
