/*
 * Keeps the notification state for download tasks. On construction it fetches the system
 * notification manager. On API 26 and later it also registers a high-importance channel with id
 * "download_channel", which notifications there must name.
 */
package com.norvabex.sspsdk.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the notification manager and the notification id of each download task, and creates the
 * "download_channel" channel.
 */
public final class NotificationHelper {
    public final Context context;
    public final String action;
    public final NotificationManager manager;
    public final Map<String, Integer> notificationIds = new HashMap<>();
    public int nextId = 0x5150;

    public NotificationHelper(Context context, String action) {
        this.context = context;
        this.action = action;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26. Registering an id that already exists does
        // not create a second channel, so building several helpers is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("download_channel", "下载", NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
