package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;


import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The banner player: a view holding the video (AspectRatioTextureView) with the player surface on
 * top, and the player's state machine. States: -1 error, 0 idle, 1 opening, 2 prepared, 3 ready,
 * 4 playing, 5 paused, 11 completed. Each change goes to surface.onPlayStateChanged on the main
 * thread; a change on the player thread is queued and a FlushTask hands it on.
 */
public class MediaPlayerWrapper extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final AtomicInteger nextId = new AtomicInteger();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Config config = new Config();
    public final FrameLayout container = this;
    public final AspectRatioTextureView textureView;
    public final PlayerCore core;
    public final PlayerError lastError = new PlayerError();
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public PlayerSurface surface;
    public PlayerErrorCallback errorCallback;
    public AbstractBannerView.VideoInfo videoInfo;
    public volatile int state = 0;
    public volatile int currentPosition;
    public int elapsedMs;
    public volatile boolean pendingStart;
    public final ConcurrentLinkedQueue<Integer> pendingStates = new ConcurrentLinkedQueue<>();

    public MediaPlayerWrapper(Context context) {
        super(context);
        config.playerId = nextId.incrementAndGet();
        textureView = new AspectRatioTextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        core = new PlayerCore(this);
        // An error that the player thread reports (CacheErrorListener) ends in the error state.
        errorCallback = code -> core.onError(code, 0);
    }

    public void setVideoInfo(AbstractBannerView.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /** Opens the video from the start: state 1, then 2 and 3 once prepared. */
    public void play(AdData ad) {
        completed.set(false);
        currentPosition = 0;
        setState(1);
        core.open(videoInfo.url);
    }

    public void start() {
        if (state == 0 || state == -1) {
            pendingStart = true;
            play(null);
            return;
        }
        core.start();
    }

    public int getDuration() {
        return core.duration;
    }

    public void setVolume(float volume) {
        core.setVolume(volume);
    }

    public void setState(int newState) {
        state = newState;
        notifyState(newState);
    }

    public void notifyState(int newState) {
        PlayerSurface target = surface;
        if (target == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onPlayStateChanged(newState);
        } else {
            pendingStates.add(newState);
            mainHandler.post(new FlushTask((BasePlayerView) target));
        }
    }

    /** On the main thread: hands the queued states to the surface, in order. */
    public void flush() {
        for (Integer queued; (queued = pendingStates.poll()) != null; ) notifyState(queued);
    }

    public void release() {
        core.release();
        state = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        core.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        core.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public static final class Config {
        public int playerId;
    }

    public static final class PlayerError {
        public int code;
    }
}
