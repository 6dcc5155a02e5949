// Stand-in for iFlytek MSC's cloud-data session (thirdparty.q): the MSC cloud is not here, so each transfer fails with code 20999.
package com.iflytek.cloud.thirdparty;

import android.content.Context;

import com.iflytek.cloud.SpeechError;

import java.util.Map;

public class q {

    /** The code DataDownloader and DataUploader give an unknown failure. */
    static final int NO_CLOUD = 20999;

    public q(Context context, Map<String, String> params, String type) {
    }

    public void a(o.a listener) throws SpeechError {
        throw new SpeechError(NO_CLOUD);
    }

    public void a(o.a listener, String params, byte[] data) throws SpeechError {
        throw new SpeechError(NO_CLOUD);
    }
}
