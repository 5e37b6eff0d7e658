/*
 * Shows the stored message as a toast in the stored context, with a duration argument of 1000,
 * when run.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

public final class ConfigUpdateTask implements Runnable {
    public final Context context;
    public final String message;

    public ConfigUpdateTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.show(context, message, 1000);
    }
}
