/*
 * Holds one network probe's outcome: the target host and URL, HTTP status, method, content type,
 * per-phase durations, content length, timestamp and a result code. Every field starts at a
 * sentinel ("unknown", -1, "" or 0), so phases that were never filled in stay visible in toString.
 * A private helper stamps the current local time as text, and another maps an IOException onto one
 * of the CODE_ constants.
 */
package com.alberio.apm.core.collect;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CollectBean {

    public static final int CODE_ERROR = 1; /* 其他异常*/
    public static final int CODE_SSL_ERROR = 2; /* ssl握手不成功*/
    public static final int CODE_CERT_ERROR = 3; /* 证书校验不成功*/
    public static final int CODE_TIMEOUT = 4;
    public static final int CODE_SUCCESS = 5;

    public String time = "unknown";
    public String destHost = "unknown";
    public String detectUrl = "unknown";
    /**
     * Stays -1 until a response status is stored.
     */
    public int status = -1; /* HTTP Status*/
    public String method = "GET";
    public String contentType = "text/xml;charset=gbk";
    public int dnsTime = -1;
    public int connTime = -1;
    public int tlsTime = -1;
    public int sendTime = -1;
    public int waitTime = -1;
    public int recvTime = -1;
    public int contentLength = -1;
    public String extra = "";
    public long timestamp = -1;
    /**
     * 0 matches none of the CODE_ constants, so it marks a result that has not been classified
     * yet.
     */
    public int code  = 0;

    @Override
    public final String toString() {
        // extra and timestamp are left out of this text.
        return "CollectBean{ detect_url_source : " + this.detectUrl + ", destHost : " + this.destHost + ", time : " + this.time + ", status : " + this.status + ", method : " + this.method + ", contentType : " + this.contentType + ", dns : " + this.dnsTime + ", conn : " + this.connTime + ", tls : " + this.tlsTime + ", sendTime : " + this.sendTime + ", waitTime : " + this.waitTime + ", recvTime : " + this.recvTime + ", contentLength : " + this.contentLength + ", code : " + this.code + "}";
    }

    private void updateTime() {
        // A new SimpleDateFormat per call avoids sharing a formatter that is not thread-safe, and
        // Locale.US keeps the digits ASCII on any device locale.
        this.time = (new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US)).format(System.currentTimeMillis());
    }

    private void classifyError(final IOException e) {
        this.code = CODE_ERROR;

        // The certificate test must come before the SSLException test because
        // SSLPeerUnverifiedException is itself an SSLException. For example, an
        // SSLHandshakeException caused by a CertificateException gives 3, the same exception with
        // no such cause gives 2, and a SocketTimeoutException stays 1, since this method never
        // sets CODE_TIMEOUT.
        if (!(e instanceof SSLPeerUnverifiedException) && (e.getCause() == null || !(e.getCause() instanceof GeneralSecurityException))) {
            if (e instanceof SSLException) {
                this.code = CODE_SSL_ERROR;
            }
        } else {
            this.code = CODE_CERT_ERROR;
        }

    }
}
