package com.alberio.apm.agent.impl.instrumentation;

import com.alberio.apm.agent.impl.socket.ConnectionRecord;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What one request has shown so far: ready until it sends, sent, then complete once end() has
 * frozen it into a TransactionData. Timestamps are wall-clock ms; -1 (or 0) means not seen.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsTransactionState {

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public enum State {
        READY,
        SENT,
        COMPLETE
    }

    public String httpMethod;
    public State currentState = State.READY;

    private String url;
    private String reqTag;
    private String httpType;
    private String contentType;
    private String actionId;
    private String networkType;
    private String carrier;
    private String appName;
    private String appVersion;
    private String destHost;
    private String forwardUrl;
    private boolean enableCollect;
    private int statusCode;
    private int errorCode;
    private int dnsTime = -1;
    private int connect = -1;
    private long bytesSent;
    private long bytesReceived;
    private long startTimeStamp = System.currentTimeMillis();
    private long lastWriteTimeStamp;
    private long fistReadTimeStamp = -1;
    private long lastReadTimeStamp;
    private WsOkHttp3EventTraceData data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReqTag(String reqTag) {
        this.reqTag = reqTag;
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public boolean isEnableCollect() {
        return enableCollect;
    }

    public void setEnableCollect(boolean enableCollect) {
        this.enableCollect = enableCollect;
    }

    public boolean isSent() {
        return currentState != State.READY;
    }

    public boolean isComplete() {
        return currentState == State.COMPLETE;
    }

    public boolean isErrorOrFailure() {
        return errorCode != 0 || statusCode >= 400;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
        markSent();
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getDnsTime() {
        return dnsTime;
    }

    public void setDnsTime(int dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setDestHost(String destHost) {
        this.destHost = destHost;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public void resetStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getLastWriteTimeStamp() {
        return lastWriteTimeStamp;
    }

    public void setLastWriteTimeStamp(long lastWriteTimeStamp) {
        this.lastWriteTimeStamp = lastWriteTimeStamp;
        markSent();
    }

    public long getFistReadTimeStamp() {
        return fistReadTimeStamp;
    }

    public void setFistReadTimeStamp(long fistReadTimeStamp) {
        this.fistReadTimeStamp = fistReadTimeStamp;
    }

    public void setLastReadTimeStamp(long lastReadTimeStamp) {
        this.lastReadTimeStamp = lastReadTimeStamp;
    }

    /**
     * The URL the response finally came from (after redirects); reported when it differs.
     */
    public void setForwardHttpsInAndroid9(String url) {
        this.forwardUrl = url;
    }

    public WsOkHttp3EventTraceData getData() {
        return data;
    }

    public void setData(WsOkHttp3EventTraceData data) {
        this.data = data;
    }

    private void markSent() {
        if (currentState == State.READY) {
            currentState = State.SENT;
        }
    }

    /**
     * Completes the state, once. Returns the data to report, or null when the state was complete
     * already or its request is not collected. Timings come from this state's stamps, else from
     * OkHttp's events, else from the socket that carried the request's "wsapm" header.
     */
    public TransactionData end() {
        if (currentState == State.COMPLETE) {
            return null;
        }
        currentState = State.COMPLETE;
        long endTime = System.currentTimeMillis();
        ConnectionRecord socket = ConnectionRecord.take(reqTag);
        if (!enableCollect) {
            return null;
        }
        TransactionData t = new TransactionData();
        t.url = url;
        t.method = httpMethod;
        t.httpType = httpType;
        t.statusCode = statusCode;
        t.errorCode = errorCode;
        t.contentType = contentType;
        t.bytesSent = bytesSent;
        t.bytesReceived = bytesReceived;
        t.startTime = startTimeStamp;
        t.duration = endTime - startTimeStamp;
        t.dnsTime = dnsTime;
        t.connectTime = connect;
        t.reqTag = reqTag;
        t.actionId = actionId;
        t.networkType = networkType;
        t.carrier = carrier;
        t.appName = appName;
        t.appVersion = appVersion;
        t.destHost = destHost;
        t.forwardUrl = forwardUrl != null && !forwardUrl.equals(url) ? forwardUrl : null;
        if (fistReadTimeStamp > 0 && lastWriteTimeStamp > 0) {
            t.firstPackageTime = fistReadTimeStamp - lastWriteTimeStamp;
        }
        if (data != null) {
            t.dnsTime = t.dnsTime < 0 ? data.dns() : t.dnsTime;
            t.connectTime = t.connectTime < 0 ? data.conn() : t.connectTime;
            t.sslTime = data.ssl();
            t.firstPackageTime = t.firstPackageTime < 0 ? data.waiting() : t.firstPackageTime;
            t.destHost = t.destHost == null ? data.getHost() : t.destHost;
        } else if (socket != null) {
            t.connectTime = t.connectTime < 0 ? socket.connectDuration : t.connectTime;
            t.sslTime = socket.handshakeDuration;
            t.firstPackageTime = t.firstPackageTime < 0 ? socket.firstPackageTime() : t.firstPackageTime;
            t.destHost = t.destHost == null ? socket.hostAddress : t.destHost;
        }
        return t;
    }
}
