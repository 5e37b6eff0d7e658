/*
 * Callback that receives an error code and a message.
 */
package com.norvabex.sspsdk.ssp.callback;

public interface AdErrorCallback {
    void onError(int code, String message);
}
