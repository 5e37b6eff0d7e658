package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

/**
 * The engine behind one banner player: a MediaPlayer (through MediaPlayerWrapper2) driven on its own
 * thread. `handler` runs the MediaPlayer calls; `messageHandler` holds message 110, the one-second
 * progress tick (PlaybackProgressTask) that runs while the player is in state 4 or 9.
 */
public final class PlayerCore implements PlayerHost, Handler.Callback {
    public final MediaPlayerWrapper owner;
    public final String tag;
    public final HandlerThread thread;
    public final Handler handler;
    public final Handler messageHandler;
    public MediaPlayerWrapper2 engine;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public volatile boolean prepared;
    public volatile int duration;
    public float volume = 1f;

    public PlayerCore(MediaPlayerWrapper owner) {
        this.owner = owner;
        this.tag = "player" + owner.config.playerId;
        thread = new HandlerThread("ssp_player_" + owner.config.playerId);
        thread.start();
        handler = new Handler(thread.getLooper());
        messageHandler = new Handler(thread.getLooper(), this);
    }

    /** On the player thread: sets the source once, then (re)prepares; the result comes to onPrepared. */
    public void open(String url) {
        handler.post(() -> {
            if (engine == null) {
                // Created on this thread, so the MediaPlayer calls back on this thread too.
                engine = new MediaPlayerWrapper2(this);
                mediaPlayer = engine.player;
                mediaPlayer.setVolume(volume, volume);
                if (surface != null) mediaPlayer.setSurface(surface);
                // A preloaded video in the creative cache plays from its file; the url stays the fallback.
                CacheEntry cached = ResourceCacheManager.getInstance().find("video", url);
                if (cached != null) mediaPlayer.setOnErrorListener(new CacheErrorListener(owner, cached.file.getPath(), cached.key));
                engine.url = cached != null ? Uri.fromFile(cached.file).toString() : url;
                engine.fallbackUrl = url;
                engine.setUrl();
            }
            if (!prepared && owner.state != -1) engine.prepare();
        });
    }

    public void start() {
        handler.post(() -> {
            if (!prepared) {
                owner.pendingStart = true;
                return;
            }
            owner.pendingStart = false;
            if (owner.state == 4) return;
            mediaPlayer.start();
            owner.setState(4);
            messageHandler.removeMessages(110);
            messageHandler.sendEmptyMessageDelayed(110, 1000L);
        });
    }

    public void setVolume(float newVolume) {
        volume = newVolume;
        handler.post(() -> {
            if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
        });
    }

    public void setSurface(Surface newSurface) {
        handler.post(() -> {
            surface = newSurface;
            if (mediaPlayer != null) mediaPlayer.setSurface(newSurface);
        });
    }

    public void release() {
        messageHandler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (engine != null) {
                engine.released = true;
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
            thread.quitSafely();
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 110) {
            new PlaybackProgressTask((BasePlayerView) owner.surface).run();
            int state = owner.state;
            if (state == 4 || state == 9) messageHandler.sendEmptyMessageDelayed(110, 1000L);
        }
        return true;
    }

    @Override
    public void onPrepared() {
        prepared = true;
        duration = mediaPlayer.getDuration();
        owner.setState(2);
        owner.setState(3);
        if (owner.pendingStart) handler.post(new PlayerStartTask((BasePlayerView) owner.surface));
    }

    @Override
    public void onCompletion() {
        // An error that its listener left unhandled (CacheErrorListener) is followed by a completion.
        if (owner.state == -1) return;
        messageHandler.removeMessages(110);
        owner.currentPosition = duration;
        owner.completed.set(true);
        owner.setState(11);
    }

    @Override
    public void onError(int what, int extra) {
        messageHandler.removeMessages(110);
        prepared = false;
        owner.lastError.code = what;
        owner.setState(-1);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        owner.textureView.post(() -> owner.textureView.setVideoSize(width, height));
    }
}
