package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A full-screen ad page, driven by its host activity's lifecycle.
 */
public abstract class BaseFullScreenView extends ConstraintLayout {
    public BaseFullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onResume();

    public abstract void onPause();
}
