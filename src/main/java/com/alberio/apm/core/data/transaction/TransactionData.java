/*
 * A mutable record of one request, filled field by field by the instrumentation and flattened into
 * a map by toRecord.
 */
package com.alberio.apm.core.data.transaction;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

/**
 * One finished HTTP request as the APM reports it. Times are ms; -1 means not measured.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class TransactionData {
    public String url;
    public String method;
    public String httpType;
    public int statusCode;
    public int errorCode;
    public String contentType;
    /**
     * Byte counts default to 0, so a request with no body reads as 0 bytes rather than as
     * unmeasured.
     */
    public long bytesSent;
    public long bytesReceived;
    public long startTime;
    public long duration;
    /**
     * The four phase times start at -1, so an unset phase can be told apart from one that took 0
     * ms.
     */
    public long dnsTime = -1;
    public long connectTime = -1;
    public long sslTime = -1;
    public long firstPackageTime = -1;
    public String destHost;
    public String forwardUrl;
    public String reqTag;
    public String actionId;
    public String networkType;
    public String carrier;
    public String appName;
    public String appVersion;

    /**
     * The report record, type "apm-http" (the request's URL is "reqUrl": "url" is where a record
     * is uploaded).
     */
    public HashMap<String, Object> toRecord() {
        // Every field is written even when it is null or -1, so the map always has the same 23
        // keys. int and long fields are boxed as Integer and Long.
        HashMap<String, Object> record = new HashMap<>();
        record.put("type", "apm-http");
        record.put("reqUrl", url);
        record.put("method", method);
        record.put("httpType", httpType);
        record.put("statusCode", statusCode);
        record.put("errorCode", errorCode);
        record.put("contentType", contentType);
        record.put("bytesSent", bytesSent);
        record.put("bytesReceived", bytesReceived);
        record.put("startTime", startTime);
        record.put("duration", duration);
        record.put("dnsTime", dnsTime);
        record.put("connectTime", connectTime);
        record.put("sslTime", sslTime);
        record.put("firstPackageTime", firstPackageTime);
        record.put("destHost", destHost);
        record.put("forwardUrl", forwardUrl);
        record.put("reqTag", reqTag);
        record.put("actionId", actionId);
        record.put("networkType", networkType);
        record.put("carrier", carrier);
        record.put("appName", appName);
        record.put("appVersion", appVersion);
        return record;
    }
}
