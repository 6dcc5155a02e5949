/*
 * Stores and reads typed values in one private SharedPreferences file named by PREFS_NAME, which
 * is opened afresh on each call. Writers build an Editor and pass it to the nested EditorApplier,
 * which calls apply by reflection when it is available and falls back to commit otherwise. Readers
 * choose the typed getter from the runtime type of the default value, so that type must match the
 * one used when the value was saved.
 */
package com.alberio.muf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

@ModuleAnnotation("jetified-MUF.jar")
public class PreferenceUtils {
    public static final String PREFS_NAME = "share_data";

    /**
     * Save a key/value into share preference.
     * @param key the key in the share preference.
     * @param value the corresponding value.
     */
    public static void saveValue(Context ctx, String key, Object value) {
        // The branch follows the runtime type of value. Any other type, such as a Double, is
        // stored as its toString text, so saveValue(ctx, "k", 1.5d) writes the string "1.5". A
        // null value reaches the last branch and throws NullPointerException from toString.
        SharedPreferences pref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (value instanceof String) {
            String str = (String) value;
            editor.putString(key, str);
        } else if (value instanceof Integer) {
            int i = (Integer) value;
            editor.putInt(key, i);
        } else if (value instanceof Boolean) {
            boolean flag = (Boolean) value;
            editor.putBoolean(key, flag);
        } else if (value instanceof Float) {
            float lg = (Float) value;
            editor.putFloat(key, lg);
        } else if (value instanceof Long) {
            long lo = (Long) value;
            editor.putLong(key, lo);
        } else {
            String val = value.toString();
            editor.putString(key, val);
        }
        EditorApplier.applyOrCommit(editor);
    }

    /**
     * Get a value by the key from the share preference.
     * @param key the key in the share preference.
     * @param defaultValue return this value if the value is not found.
     * @return the corresponding value.
     */
    public static Object getValue(Context ctx, String key, Object defaultValue) {
        // Only the five types that saveValue stores natively are matched. A null default or any
        // other type returns null without reading, so the "1.5" saved from a Double comes back
        // only when a String default is passed.
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            String defStr = (String) defaultValue;
            return preferences.getString(key, defStr);
        } else if (defaultValue instanceof Integer) {
            int defInt = (Integer) defaultValue;
            return preferences.getInt(key, defInt);
        } else if (defaultValue instanceof Boolean) {
            boolean defBool = (Boolean) defaultValue;
            return preferences.getBoolean(key, defBool);
        } else if (defaultValue instanceof Float) {
            float defFlo = (Float) defaultValue;
            return preferences.getFloat(key, defFlo);
        } else if (defaultValue instanceof Long) {
            long defLong = (Long) defaultValue;
            return preferences.getLong(key, defLong);
        } else {
            return null;
        }
    }

    /**
     * Remove a key/value from the share preference.
     * @param key the key to remove.
     */
    public static void remove(Context ctx, String key) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        EditorApplier.applyOrCommit(editor);
    }

    /**
     * Check whether the key is exists in the share preference
     * @param key key to find.
     * @return found or not.
     */
    public static boolean contains(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

	public static void clearAll(Context ctx) {
		// Empties the whole file, not only keys written through saveValue, and persists the change
		// through the same apply-or-commit path.
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		EditorApplier.applyOrCommit(editor);
	}


    // Return all the keys and values
    public static Map<String, ?> getAll(Context ctx) {
        // Values keep the types they were stored with, so a Double passed to saveValue appears
        // here as a String.
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }


	@ModuleAnnotation("jetified-MUF.jar")
	private static class EditorApplier {

		/**
		 * Looked up once, when EditorApplier is first used. It stays null when Editor has no
		 * public no-argument apply, and then every write goes through commit.
		 */
		private static final Method applyMethod = findApplyMethod();

		public static void applyOrCommit(SharedPreferences.Editor editor) {
			// apply updates memory at once and writes to disk in the background, while commit
			// writes synchronously; its result is ignored here. If the reflective call fails with
			// any caught exception, execution falls through to commit, so the edit is still
			// written.
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch(IllegalArgumentException unused) {

			} catch(IllegalAccessException unused) {

			} catch(InvocationTargetException unused) {

			}

			editor.commit();
		}

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch(NoSuchMethodException unused) {
			}
			return null;
		}
	}

}
