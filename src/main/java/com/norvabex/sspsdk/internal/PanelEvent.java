package com.norvabex.sspsdk.internal;

/**
 * A panel's answer to its page: 0 built and sized, -1 opened to full height.
 */
public final class PanelEvent {
    public final int code;

    public PanelEvent(int code) {
        this.code = code;
    }

    public static PanelEvent of(int code) {
        return new PanelEvent(code);
    }
}
