// Stand-in for iFlytek MSC's face-request session (thirdparty.an): the MSC cloud is not here, so a request returns code 20999.
package com.iflytek.cloud.thirdparty;

import android.content.Context;

import com.iflytek.cloud.RequestListener;

import java.util.Map;

public class an {

    public an(Context context, Map<String, String> params) {
    }

    /** Cancels the request. */
    public void a() {
    }

    public boolean destroy() {
        return true;
    }

    public int a(byte[] data, RequestListener listener) {
        return q.NO_CLOUD;
    }
}
