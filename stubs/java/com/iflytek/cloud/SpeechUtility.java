// Stand-in for iFlytek MSC's SpeechUtility: the engine set-up that SpeechSynthesizer needs first.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    static SpeechUtility utility;

    /**
     * Context and params are ignored here, where MSC sets up its speech engine from them.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
