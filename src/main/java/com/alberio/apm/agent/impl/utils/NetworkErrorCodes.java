/*
 * Maps a failed request's exception to one APM error code by testing its class from the most
 * specific to the least.
 */
package com.alberio.apm.agent.impl.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * APM error codes of failed requests; 907 is also the page status of a WebView SSL failure.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NetworkErrorCodes {
    public static final int UNKNOWN = 900;
    public static final int DNS_FAILED = 901;
    public static final int CONNECT_FAILED = 902;
    public static final int TIMEOUT = 903;
    public static final int BAD_URL = 904;
    public static final int IO_FAILED = 905;
    public static final int SSL_FAILED = 907;

    private NetworkErrorCodes() {
    }

    /**
     * Order matters: the timeout, connect, unknown-host, malformed-URL and SSL exceptions are all
     * IOExceptions, so the IOException test must stay last or all of them would read 905. An
     * SSLHandshakeException, for example, gives 907.
     */
    public static int fromException(Exception e) {
        if (e instanceof UnknownHostException) {
            return DNS_FAILED;
        } else if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        } else if (e instanceof ConnectException) {
            return CONNECT_FAILED;
        } else if (e instanceof MalformedURLException) {
            return BAD_URL;
        } else if (e instanceof SSLException) {
            return SSL_FAILED;
        } else if (e instanceof java.io.IOException) {
            return IO_FAILED;
        }
        // Exceptions that are not IOExceptions, and null, give 900.
        return UNKNOWN;
    }
}
