package com.norvabex.sspsdk.internal;

/**
 * Callback interface used for ad data related result.
 */
@SuppressWarnings("unused")
public interface AdCallback {
    /**
     * Result callback on error.
     *
     * @param code    error code
     * @param message error information
     */
    void onError(int code, String message);

    /**
     * Result callback on success.
     *
     * @param data callback result
     */
    void onSuccess(Object data);
}
