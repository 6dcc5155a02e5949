// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served): a sign-in host. getPlatformInfo signs
// this device in with the platform at once and answers with a user id of its own (the platform name and the
// device's ANDROID_ID). No other app's screen is ever opened here, so results coming back have nothing to finish.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code of a profile request, as the listener receives it. */
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> data = new HashMap<>();
        data.put("uid", platform.getName() + "-" + device);
        data.put("name", platform.getName() + " user");
        // onComplete comes before this call returns, and onError or onCancel never do, unlike
        // Umeng, which answers after the platform's app and can fail.
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
