// Stand-in for HMS Core's instance-id client (HmsInstanceId): the AAID and push tokens are made on the device and kept.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public Task<AAIDResult> getAAID() {
        return new Task<>(new AAIDResult(stored("aaid")));
    }

    /**
     * The token of an app id (or AAID) in a scope, the same on each call.
     */
    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("no app id");
        }
        // Read from preferences or made at once in this stub, where HMS Core's getToken asks the
        // push server and blocks, so it is kept off the main thread.
        return stored("token:" + appId + ":" + scope);
    }

    private String stored(String key) {
        synchronized (HmsInstanceId.class) {
            String value = prefs.getString(key, null);
            if (value == null) {
                value = UUID.randomUUID().toString();
                prefs.edit().putString(key, value).apply();
            }
            return value;
        }
    }
}
