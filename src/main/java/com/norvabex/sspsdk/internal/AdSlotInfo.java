package com.norvabex.sspsdk.internal;

/**
 * Slot information an AdData carries from the ad server.
 */
public final class AdSlotInfo {
}
