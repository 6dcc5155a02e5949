/*
 * Static get, put and remove over the app-private SharedPreferences file named "location".
 */
package com.welbelio;

import android.content.Context;
import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The location module's shared preferences.
 */
@ModuleAnnotation("location")
public final class PrefsStore {
    public static String getString(Context context, String key) {
        // Returns null when the key is missing.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but later reads in this process see the value at
        // once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }
}
