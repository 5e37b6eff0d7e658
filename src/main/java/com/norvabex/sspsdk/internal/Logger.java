package com.norvabex.sspsdk.internal;

import android.util.Log;

/**
 * Internal logging utility.
 */
public abstract class Logger {
    /**
     * Lower values log more: errors need a level of 2 or less, info 1, debug output needs 0.
     */
    public static int logLevel = 3;

    public static String stackTraceToString(Exception e) {
        StringBuilder sb = new StringBuilder()
                .append(e.toString()).append("\n");
        final StackTraceElement[] stackTrace = e.getStackTrace();
        // At most the first five frames are kept.
        for (int i = 0; i < Math.min(stackTrace.length, 5); i++) {
            sb.append("\tat ").append(stackTrace[i]).append("\n");
        }

        return sb.toString();
    }

    public static void logError(String tag, String msg, Throwable tr) {
        // A null message is never logged.
        if (msg != null && logLevel <= 2) {
            Log.e(tag, msg, tr);
        }
    }

    /** Info output, between errors and debug: needs a level of 1 or less. */
    public static void log(String tag, String msg, Throwable tr) {
        if (msg != null && logLevel <= 1) {
            Log.i(tag, msg, tr);
        }
    }

    public static void logDebugArgs(String tag, Object... msg) {
        if (logLevel > 0) {
            return;
        }

        try {
            StringBuilder builder = new StringBuilder();

            for (Object m : msg) {
                builder.append(m).append(" ");
            }

            // Debug output is written at error priority.
            Log.e(tag, builder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
