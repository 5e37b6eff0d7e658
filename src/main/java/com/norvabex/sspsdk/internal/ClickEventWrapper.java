package com.norvabex.sspsdk.internal;

/**
 * One click handed to the click handling and reporting path, with the download button's state
 * and progress when the click came from it.
 */
public final class ClickEventWrapper {
    public final ClickEvent event;
    public int buttonState = -1;
    public int progress;

    public ClickEventWrapper(ClickEvent event) {
        this.event = event;
    }

    public void setButtonState(int state) {
        this.buttonState = state;
    }
}
