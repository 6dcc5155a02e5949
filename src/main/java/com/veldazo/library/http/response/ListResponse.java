package com.veldazo.library.http.response;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.model.BaseResponse;

import java.util.List;

/**
 * The server's answer with a list as payload: {code, msg, data: [...]}.
 */
@ModuleAnnotation("library")
public class ListResponse<T> extends BaseResponse<List<T>> {
}
