package com.norvabex.sspsdk.internal;

/**
 * View data of one ad, carried by AdHolder.
 */
public final class AdViewData {
}
