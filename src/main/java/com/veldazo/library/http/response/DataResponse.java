package com.veldazo.library.http.response;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.model.BaseResponse;

/**
 * The server's answer with one object as payload: {code, msg, data}.
 */
@ModuleAnnotation("library")
public class DataResponse<T> extends BaseResponse<T> {
}
