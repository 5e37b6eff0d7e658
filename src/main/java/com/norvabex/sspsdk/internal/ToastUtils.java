package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.Toast;

/** Toasts on the main thread; the int form shows for the given milliseconds. */
public final class ToastUtils {
    public static void show(Context context, String message) {
        show(context, message, 2000);
    }

    public static void show(Context context, String message, int durationMs) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.handler.post(() -> {
            final Toast toast = Toast.makeText(app, message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
            AppContextHolder.handler.postDelayed(toast::cancel, durationMs);
        });
    }
}
