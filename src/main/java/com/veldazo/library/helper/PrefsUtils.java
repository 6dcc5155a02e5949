/*
 * Wraps one private SharedPreferences file. put chooses the typed setter from the value's runtime
 * class, and get chooses the typed getter from the default's runtime class. A value must be read
 * with a default of the type it was stored as; anything that is not an int, boolean, long or float
 * is stored through toString.
 */
package com.veldazo.library.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;

/**
 * The app's settings in one SharedPreferences file. A value is read back as the type of the
 * default given; types SharedPreferences has no slot for (double, ...) are kept as text.
 */
@ModuleAnnotation("library")
public class PrefsUtils {
    private static final String FILE = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs(BaseApplication.getInstance()).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is written as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right
        // afterwards already sees the value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences prefs = prefs(BaseApplication.getInstance());
        Object value;
        if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            String text = prefs.getString(key, null);
            // A double is stored as its text, so 3.5 is saved as "3.5" and read back with
            // Double.valueOf.
            value = text == null ? defaultValue : Double.valueOf(text);
        } else {
            // Any other default type reads back a String, and the unchecked cast hands it to the
            // caller as T.
            value = prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    /**
     * Unlike put and get, this takes the context from the caller.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
