package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing of one monitored socket. Once its output shows a request's "wsapm" header the record is
 * filed under that value, and the request's WsTransactionState takes it when it ends.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionRecord {

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public enum State {
        CREATED,
        HANDSHAKE_DONE
    }

    /**
     * Records of requests that never end (their transaction is not collected) are dropped past
     * this many.
     */
    private static final int MAX_PENDING = 100;
    private static final Map<String, ConnectionRecord> byHeader = new ConcurrentHashMap<>();

    public String hostName;
    public String hostAddress;
    /** when the connect returned */
    public long connectTime;
    public int connectDuration = -1;
    public int handshakeDuration = -1;
    public State state;
    public ByteArrayOutputStream capturedOutput;
    public boolean headerRecorded;
    private long writeEndTime;
    private long firstReadTime;

    /**
     * A keep-alive socket carries request after request: each new header restarts the request
     * timing. A null value (header not complete yet) is ignored.
     */
    public void recordHeader(String wsapmHeaderValue) {
        if (wsapmHeaderValue == null) {
            return;
        }
        headerRecorded = true;
        firstReadTime = 0;
        if (byHeader.size() > MAX_PENDING) {
            byHeader.clear();
        }
        byHeader.put(wsapmHeaderValue, this);
    }

    public void recordHandshake() {
        state = State.HANDSHAKE_DONE;
        if (connectTime > 0) {
            handshakeDuration = (int) (System.currentTimeMillis() - connectTime);
        }
    }

    public void recordRead(long timestamp, int count) {
        if (count > 0 && firstReadTime == 0) {
            firstReadTime = timestamp;
        }
    }

    /**
     * Writes of the next request reopen header capture.
     */
    public void markWriteStart(long timestamp) {
        if (firstReadTime != 0) {
            headerRecorded = false;
        }
    }

    public void markWriteEnd(long timestamp) {
        writeEndTime = timestamp;
    }

    /**
     * Time from the last write of the request to the first byte of the answer; -1 if unseen.
     */
    public long firstPackageTime() {
        return firstReadTime > 0 && writeEndTime > 0 ? firstReadTime - writeEndTime : -1;
    }

    /**
     * Removes and returns the record filed under the request's header value, or null.
     */
    public static ConnectionRecord take(String wsapmHeaderValue) {
        return wsapmHeaderValue == null ? null : byHeader.remove(wsapmHeaderValue);
    }
}
