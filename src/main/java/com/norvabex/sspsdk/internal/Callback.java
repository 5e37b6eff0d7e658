package com.norvabex.sspsdk.internal;

/**
 * Callback interface for a single result.
 */
@SuppressWarnings("unused")
public interface Callback {
    /**
     * Result callback.
     *
     * @param data callback result
     */
    void onResult(Object data);
}
