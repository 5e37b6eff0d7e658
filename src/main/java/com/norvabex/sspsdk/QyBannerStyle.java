package com.norvabex.sspsdk;

/**
 * Banner layout style: the title inside the video, or a plain strip.
 */
public enum QyBannerStyle {
    QYBANNER_TITLEIN,
    QYBANNER_STRIP
}
