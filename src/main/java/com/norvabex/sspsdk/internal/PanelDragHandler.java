package com.norvabex.sspsdk.internal;

import android.view.ViewGroup;

/**
 * Resizes the panel while its web area is dragged, between panelSizes[0] and panelSizes[1], and
 * lets it settle on the nearer of the two when released.
 */
public final class PanelDragHandler {
    public final InteractivePanelView panel;
    public int startHeight;

    public PanelDragHandler(InteractivePanelView panel) {
        this.panel = panel;
    }

    /**
     * Up drags grow the panel up to the larger size; down drags shrink it only when the web view
     * is scrolled to its top.
     */
    public boolean canDrag(float dy, boolean webAtTop) {
        int height = panel.getHeight();
        return dy < 0 ? height < Math.max(panel.panelSizes[0], panel.panelSizes[1])
                : webAtTop && height > Math.min(panel.panelSizes[0], panel.panelSizes[1]);
    }

    public void onDragStart() {
        startHeight = panel.getHeight();
    }

    public void onDrag(float dy) {
        int[] sizes = panel.panelSizes;
        int min = Math.min(sizes[0], sizes[1]), max = Math.max(sizes[0], sizes[1]);
        setHeight(Math.max(min, Math.min(max, (int) (startHeight - dy))));
    }

    public void onRelease() {
        int[] sizes = panel.panelSizes;
        int height = panel.getHeight();
        setHeight(Math.abs(height - sizes[0]) < Math.abs(height - sizes[1]) ? sizes[0] : sizes[1]);
    }

    void setHeight(int height) {
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params != null) {
            params.height = height;
            panel.setLayoutParams(params);
        }
    }
}
