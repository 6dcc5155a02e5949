// Stand-in for iFlytek MSC's base of the cloud-data objects (thirdparty.o) that DataDownloader and DataUploader extend.
package com.iflytek.cloud.thirdparty;

import android.content.Context;

import com.iflytek.cloud.SpeechListener;

import java.util.HashMap;

public abstract class o {

    protected final Context a_4;
    protected final HashMap<String, String> c = new HashMap<>();
    /** The current session. */
    protected Object e;

    protected o(Context context) {
        a_4 = context;
    }

    protected abstract boolean b_();

    /**
     * The session type of a data command such as "download".
     */
    protected String a(String command) {
        return command;
    }

    /**
     * The caller's listener as a session takes it.
     */
    public static class a {

        final SpeechListener listener;

        public a(SpeechListener listener) {
            this.listener = listener;
        }
    }
}
