/*
 * Adds the payload field to the code and message; there is no setter, so data stays null unless
 * the builder fills it.
 */
package com.veldazo.library.http.model;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;

/**
 * The server's answer with one object as payload: {code, msg, data}.
 */
@ModuleAnnotation("library")
public class BaseResponse<T> extends FollowEvent {
    private T data;

    public T getData() {
        return data;
    }
}
