/*
 * Wraps one SharedPreferences file behind static get/put calls for strings and booleans.
 * initPreferences sets the static field that every other method uses, so any call before it throws
 * NullPointerException, and calling it again points all later calls at the new file.
 */
package com.jaldevik.susielibrary.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 静态的 SharedPreferences 读写工具，使用前先调用 initPreferences
 */
public class PreferencesUtils {

    private static SharedPreferences preferences;

    private PreferencesUtils() {
    }

    public static void initPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // nothing reports a failed write.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }
}
