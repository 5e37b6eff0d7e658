package com.norvabex.sspsdk.internal;

import java.util.Locale;

/**
 * Click areas of a click report; the report value is the lower-case name.
 */
public enum ClickType {
    GRAPHIC, SHAKE, SHAKE_TEMPLATE, CLICK_AREA_PLAYER, FUNCTIONAL_BTN, HALF_WEBVIEW, LAYER_BUTTON, LAYER_GRAPHIC;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
