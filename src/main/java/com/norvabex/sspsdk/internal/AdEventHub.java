/*
 * Exposes one shared executor config and one shared event sink as static fields.
 */
package com.norvabex.sspsdk.internal;

public final class AdEventHub {
    public static final ExecutorConfig instance = TaskDispatcher.instance;
    public static final AdEventSink sink = new AdEventSink();
}
