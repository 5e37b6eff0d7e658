/*
 * Reads and writes SharedPreferences through a single process-wide instance bound to the first
 * context it receives. String reads and putMap use the "iad_dev" file, putString names its file,
 * and the first-show flag lives in "iad_spa".
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences store. One-argument reads and putMap use the "iad_dev" file.
 */
public final class AdStorage {
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile AdStorage instance;
    public final Context context;

    private AdStorage(Context context) {
        this.context = context;
    }

    public static AdStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStorage.class) {
                if (instance == null) {
                    // The first caller's context is kept, and contexts passed later are ignored.
                    instance = new AdStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(String name) {
        return this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "".
        return prefs("iad_dev").getString(key, "");
    }

    public void putString(String prefsName, String key, String value) {
        // apply writes to disk asynchronously.
        prefs(prefsName).edit().putString(key, value).apply();
    }

    public void putMap(Map<String, String> data) {
        SharedPreferences.Editor editor = prefs("iad_dev").edit();
        for (Map.Entry<String, String> e : data.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    /** True until the first splash show has been recorded (then "sfs" is set). */
    public boolean isFirstShow() {
        SharedPreferences prefs = prefs("iad_spa");
        // The first call returns true and sets "sfs", and every later call returns false.
        boolean first = !prefs.getBoolean("sfs", false);
        if (first) {
            prefs.edit().putBoolean("sfs", true).apply();
        }
        return first;
    }
}
