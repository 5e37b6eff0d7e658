package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The persisted download records (one JSON per task id, in SharedPreferences).
 */
public final class TaskStore {
    private static volatile TaskStore instance;
    private final SharedPreferences prefs;

    private TaskStore() {
        this.prefs = AppContextHolder.context.getSharedPreferences("qy_ssp_download_tasks", Context.MODE_PRIVATE);
    }

    public static TaskStore getInstance() {
        if (instance == null) {
            synchronized (TaskStore.class) {
                if (instance == null) instance = new TaskStore();
            }
        }
        return instance;
    }

    public DownloadTask findTask(String id) {
        String json = id == null ? null : prefs.getString(id, null);
        return json == null ? null : DownloadTask.fromJson(json);
    }

    public void save(DownloadTask task) {
        prefs.edit().putString(task.getId(), task.toJson()).apply();
    }

    public void remove(String id) {
        prefs.edit().remove(id).apply();
    }

    public List<DownloadTask> getAll() {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Object json : prefs.getAll().values()) {
            DownloadTask task = DownloadTask.fromJson(String.valueOf(json));
            if (task != null) tasks.add(task);
        }
        return tasks;
    }
}
