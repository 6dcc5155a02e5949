/*
 * Holds short tag strings for HTTP client kinds; the Apache HttpClient path stores HTTPCLINET as
 * the transaction's HTTP type before it tags a request.
 */
package com.alberio.apm.agent.impl.instrumentation;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class Constants {

    public static final String OKHTTP2 = "ok2";
    public static final String OKHTTP3 = "ok3";
    public static final String HTTPCLINET = "client";
    public static final String HTTPURLCONNECTION = "urlconn";
    public static final String WEBVIEW = "webview";

    public static final String X5WEBVIEW = "x5";
}
