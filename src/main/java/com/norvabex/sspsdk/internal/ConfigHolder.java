/*
 * Holds one shared DebugLogSink, created when the class is first loaded.
 */
package com.norvabex.sspsdk.internal;

public abstract class ConfigHolder {
    public final static DebugLogSink defaultInstance = new DebugLogSink();
}
