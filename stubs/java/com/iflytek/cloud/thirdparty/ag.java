// Stand-in for iFlytek MSC's internal log (thirdparty.ag): android.util.Log.
package com.iflytek.cloud.thirdparty;

import android.util.Log;

public class ag {

    private static final String TAG = "MSC";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(Throwable t) {
        Log.w(TAG, t);
    }
}
