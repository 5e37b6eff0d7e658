package com.norvabex.sspsdk.internal;

import android.content.Context;

/**
 * A player surface that holds its player (set when the surface is put into a MediaPlayerWrapper).
 */
public abstract class BasePlayerView extends PlayerSurface {
    public MediaPlayerWrapper player;

    public BasePlayerView(Context context) {
        super(context);
    }
}
