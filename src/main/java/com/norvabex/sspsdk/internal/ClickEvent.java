package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * One user click, for reporting and jump handling.
 */
public final class ClickEvent {
    public ClickType type;
    // area tag, e.g. "<layer>_graphic"
    public String tag;
    public View view;
    public View container;
    // on-screen position of the clicked view
    public String location;
    // ms since the clicked layer was shown
    public long duration;
    public float downX;
    public float downY;

    public ClickEvent downXY(float x, float y) {
        this.downX = x;
        this.downY = y;
        return this;
    }
}
