package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a MediaPlayerWrapper shows over its video and tells of each player state.
 */
public abstract class PlayerSurface extends FrameLayout {

    public PlayerSurface(Context context) {
        super(context);
    }

    public abstract void onPlayStateChanged(int newState);
}
