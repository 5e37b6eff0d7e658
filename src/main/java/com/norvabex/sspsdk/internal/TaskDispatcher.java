package com.norvabex.sspsdk.internal;

/** The single "log" thread (ExecutorConfig) for logging and report bookkeeping. */
public final class TaskDispatcher {
    public static final ExecutorConfig instance = new ExecutorConfig();
}
