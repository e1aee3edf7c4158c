/*
 * Thin wrappers that open a private preference file by name on each call. putInt writes with
 * apply, so getInt sees the value at once while the write to disk happens in the background.
 */
package com.draverex.caberawit.utils;

import android.content.Context;

/**
 * Int values kept in a named, private SharedPreferences file.
 */
public class SharedPrefUtils {
    private SharedPrefUtils() {
    }

    public static int getInt(Context context, String prefFile, String key, int defValue) {
        return context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String prefFile, String key, int value) {
        context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
