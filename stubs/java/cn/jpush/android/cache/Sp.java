// Stand-in for JPush core's settings store (Sp): the app's shared preferences "jpush".
package cn.jpush.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class Sp {

    public static String get(Context context, Key key) {
        return prefs(context).getString(key.name, key.value);
    }

    public static void set(Context context, Key key) {
        prefs(context).edit().putString(key.name, key.value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
