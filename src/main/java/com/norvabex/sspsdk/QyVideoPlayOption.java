package com.norvabex.sspsdk;

/**
 * When the banner video starts by itself: only on WiFi, always, or never (tap to play).
 */
public enum QyVideoPlayOption {
    WIFI,
    ALWAYS,
    NEVER
}
