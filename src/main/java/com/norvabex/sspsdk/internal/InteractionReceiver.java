package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * Receives a completed strip interaction (twist, shake or tap).
 */
public interface InteractionReceiver {
    void onInteract(View source);
}
