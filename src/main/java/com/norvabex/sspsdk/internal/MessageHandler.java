/*
 * Contract for a component that takes android.os.Message objects, one handleMessage call each.
 */
package com.norvabex.sspsdk.internal;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message message);
}
