package com.norvabex.sspsdk.internal;

/**
 * One SharedExecutor, created when this class loads. MessageCallback posts UserAgentUpdater to it.
 */
public abstract class SharedInstances2 {

    public static final SharedExecutor sharedInstance = new SharedExecutor();
}
