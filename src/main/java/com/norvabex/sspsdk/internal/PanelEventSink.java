package com.norvabex.sspsdk.internal;

/**
 * The page's route for clicks coming out of a panel: they are reported by the ad's click handler.
 */
public final class PanelEventSink {
    public final AdClickHandler handler;

    public PanelEventSink(AdClickHandler handler) {
        this.handler = handler;
    }
}
