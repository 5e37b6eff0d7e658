package com.norvabex.sspsdk.internal;

/** The owner told of MediaPlayerWrapper2's player events. */
public interface PlayerHost {
    void onPrepared();

    void onCompletion();

    void onError(int what, int extra);

    void onVideoSizeChanged(int width, int height);
}
