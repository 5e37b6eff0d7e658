package com.norvabex.sspsdk.internal;

public interface ImageLoadListener {
    /** state: 1 the image loaded, -1 it failed. */
    void onResult(int state);
}
