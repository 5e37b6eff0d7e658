package com.norvabex.sspsdk.internal;

/**
 * Text of the current reward request's events; writers lock on this object.
 */
public final class LogBuffer {
    public StringBuilder content = new StringBuilder();
}
