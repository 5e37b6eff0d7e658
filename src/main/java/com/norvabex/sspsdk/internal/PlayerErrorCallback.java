/*
 * Receives a player error as one integer code.
 */
package com.norvabex.sspsdk.internal;

public interface PlayerErrorCallback {
    void onError(int code);
}
