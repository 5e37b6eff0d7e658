package com.norvabex.sspsdk.internal;

import java.util.Locale;

/**
 * Parameter keys of an event report; the wire name is the lower-case name without "KEY_".
 */
public enum ReportKeys {
    KEY_CLICK_AREA, KEY_VIEW_COORDINATE, KEY_TOKEN_VIEW_COORDINATE, KEY_AD_VIEW_RECT, KEY_IMPRESSION_INTERVAL_TIME,
    KEY_DOWNLOAD_CUSTOM_INFO, KEY_EXTRA_MESSAGE, KEY_CLICK_POINT, KEY_AREA_TAG, KEY_SHOW_DURATION, KEY_PLAY_POSITION, KEY_TASK_ID, KEY_PACKAGE_NAME;

    @Override
    public String toString() {
        return name().substring(4).toLowerCase(Locale.ROOT);
    }
}
