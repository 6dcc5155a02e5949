// Stand-in for iFlytek MSC's error (SpeechError): an error code.
package com.iflytek.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-Msc.jar")
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super("error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
