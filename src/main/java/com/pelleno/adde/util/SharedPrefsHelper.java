/*
 * Wraps one private SharedPreferences file opened once in the constructor. Each put uses its own
 * editor and apply(), which updates memory at once and writes to disk in the background. A get
 * right after a put therefore already sees the new value.
 */
package com.pelleno.adde.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file.
 */
public class SharedPrefsHelper {
    private final SharedPreferences sp;

    public SharedPrefsHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A key stored with another type makes SharedPreferences throw ClassCastException here instead
     * of returning defValue.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }
}
