package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

/**
 * The state an ad page shares with its panels: the page sends panel events to every panel, and
 * the panels' answers are kept as the page state.
 */
public class AdViewModel {
    public final ArrayList<BasePanelView> panels = new ArrayList<>();
    public PanelEvent lastEvent;
    public BasePanelView lastSource;

    public void send(int panelType, int style) {
        for (BasePanelView panel : new ArrayList<>(panels)) {
            panel.onPanelEvent(panelType, style);
        }
    }

    public void onEvent(BasePanelView source, PanelEvent event) {
        this.lastSource = source;
        this.lastEvent = event;
    }
}
