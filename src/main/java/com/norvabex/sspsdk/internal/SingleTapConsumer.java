package com.norvabex.sspsdk.internal;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * used to consume the one tap event.
 */
public final class SingleTapConsumer extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
