package com.norvabex.sspsdk.internal;

public interface ViewStateListener {
    void onDetached();

    void onWindowFocusChanged(boolean hasFocus);
}
