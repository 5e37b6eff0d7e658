package com.norvabex.sspsdk.internal;

import android.view.MotionEvent;

/**
 * Marks the time of the user's last tap on the web area, so that an app jump the page makes
 * right after it (within 500 ms, QyWebViewPanel.handleIntentUrl) counts as the user's click.
 */
public final class PanelTapListener {
    public final InteractivePanelView panel;

    public PanelTapListener(InteractivePanelView panel) {
        this.panel = panel;
    }

    public void onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            panel.lastTap[0] = 1L;
            panel.lastTap[1] = System.currentTimeMillis();
        }
    }
}
