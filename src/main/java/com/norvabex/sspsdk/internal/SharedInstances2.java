package com.norvabex.sspsdk.internal;

/**
 * One SharedState, created when this class loads. MessageCallback posts UserAgentUpdater to it.
 */
public abstract class SharedInstances2 {

    public static final SharedState sharedInstance = new SharedState();
}
