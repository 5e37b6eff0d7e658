package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * Receives a completed strip interaction (twist, shake or tap).
 */
public interface MediaHolder {
    void onInteract(View source);
}
