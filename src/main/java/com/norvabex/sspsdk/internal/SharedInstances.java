/*
 * Holds one static TrackingConfig, created when the class loads, for shared access.
 */
package com.norvabex.sspsdk.internal;

public abstract class SharedInstances {
    public static final TrackingConfig shared = new TrackingConfig();
}
