/*
 * Keeps one preferences wrapper per file name and reads or writes single string, int and boolean
 * values through it. getInstance is the only way to get one; it caches by file name and ties each
 * wrapper to the application context, never to an activity.
 */
package com.common.xiaoguoguo.components;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences wrapper per file name; writes are applied asynchronously.
 */
public class BufferedSharedPreferences {

    /**
     * Shared by every caller; touched only inside the synchronized getInstance, which guards this
     * plain HashMap.
     */
    private static final Map<String, BufferedSharedPreferences> INSTANCES = new HashMap<>();

    private final Context appContext;
    private final SharedPreferences prefs;

    private BufferedSharedPreferences(Context appContext, String fileName) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** The instance for fileName, rebuilt when the application context changed (new process/test). */
    public static synchronized BufferedSharedPreferences getInstance(Context context, String fileName) {
        Context appContext = context.getApplicationContext();
        BufferedSharedPreferences sp = INSTANCES.get(fileName);
        // Identity comparison: a different application context object replaces the cached wrapper
        // for that name.
        if (sp == null || sp.appContext != appContext) {
            sp = new BufferedSharedPreferences(appContext, fileName);
            INSTANCES.put(fileName, sp);
        }
        return sp;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply() changes the in-memory values at once and writes the file later, so a following
        // getString sees the new value without waiting on disk.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
