/*
 * Reads and writes single typed values in one private SharedPreferences file named
 * "videoplus_config". The instance holds no state, so each call looks the file up again from the
 * Context it is given.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的键值存储（SharedPreferences）
 */
public class SaveValueToShared {
    private static final String SP_NAME = "videoplus_config";
    private static SaveValueToShared instance = null;

    public static synchronized SaveValueToShared getInstance() {
        if (instance == null) {
            instance = new SaveValueToShared();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveToSP(Context context, String key, String value) {
        // apply() writes to disk in the background and returns at once, so a process crash right
        // after may lose the value.
        sp(context).edit().putString(key, value).apply();
    }

    public void saveToSP(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public void saveToSP(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public void saveToSP(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * def is returned when the key is absent; reading a key that was stored under a different type
     * throws ClassCastException.
     */
    public String getStringFromSP(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public int getIntFromSP(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public boolean getBooleanFromSP(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public Long getLongFromSP(Context context, String key, long def) {
        // The primitive from getLong is boxed into a Long on return.
        return sp(context).getLong(key, def);
    }

    public void clear(Context context) {
        // commit() clears synchronously, unlike the apply() used by the saves, and its success
        // result is dropped.
        sp(context).edit().clear().commit();
    }
}
