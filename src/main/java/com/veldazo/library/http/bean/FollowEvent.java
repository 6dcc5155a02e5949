/*
 * Only getters exist, so code and msg are filled by whatever builds the object from the answer.
 */
package com.veldazo.library.http.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The server's answer without a payload: {code, msg}. The typed answers extend it, so every
 * observer can tell success from failure by the code.
 */
@ModuleAnnotation("library")
public class FollowEvent {
    /** The code of a successful call; any other code is a failure whose msg says why. */
    public static final int SUCCESS = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A missing code stays 0, which counts as a failure; only 200 passes.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
