// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served): one instance per process. No share
// screen of another app is ever opened here, so results coming back to an activity have nothing to finish.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
