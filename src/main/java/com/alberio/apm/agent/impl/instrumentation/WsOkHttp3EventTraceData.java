/*
 * Holds the timestamps of one HTTP call's phases (DNS, connect, TLS, send, waiting and receiving),
 * set through setters, and works out each phase's duration on demand. Each duration getter
 * subtracts one timestamp from another and caches the result. The timestamps a getter reads should
 * therefore be set before its first call. The send, waiting and receiving spans chain end to end
 * from connectEnd.
 */
package com.alberio.apm.agent.impl.instrumentation;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsOkHttp3EventTraceData {

    private long connectEnd;
    //ssl + tcp
    private long connectStart;
    private long dnsEnd;
    private long dnsStart;
    private String host;
    private long receivingEnd;
    private long sendEnd;
    private long sendStart;
    private long sslEnd;
    private long sslStart;
    private long waitingEnd;

    private long connCost;
    private long dnsCost;
    private long receivingCost;
    private long sendCost;
    private long sslCost;
    private long waitingCost;

    private boolean urlConn;

    /**
     * Returns -1 when the start is unset (0 or less) or the end precedes it; e.g. end 250, start
     * 100 gives 150, end 90, start 100 gives -1.
     */
    private static long durationBetween(long endTime, long startTime) {
        if (startTime > 0 && endTime >= startTime) {
            return endTime - startTime;
        } else {
            return -1;
        }

    }

    public final long conn() {
        // Zero doubles as "not yet computed": positive and -1 results are cached, so later setter
        // calls don't change them, while a computed 0 is recomputed on each call.
        if (connCost == 0) {
            connCost = durationBetween(connectEnd, connectStart);
            // The connect span includes TLS, so ssl is subtracted: connectStart 100, connectEnd
            // 400, sslStart 200, sslEnd 350 gives 300 - 150 = 150.
            if (connCost > 0L && this.ssl() > 0L) {
                connCost -= ssl();
            }

        }
        return connCost;
    }

    public final long dns() {
        if (dnsCost == 0) {
            dnsCost = durationBetween(dnsEnd, dnsStart);
        }

        return dnsCost;
    }

    public final long getConnectStart() {
        return connectStart;
    }

    public final long getDnsEnd() {
        return dnsEnd;
    }

    public final long getDnsStart() {
        return dnsStart;
    }

    public final String getHost() {
        return host;
    }

    public final boolean isUrlConn() {
        return urlConn;
    }

    public final long receiving() {
        if (receivingCost == 0) {
            receivingCost = durationBetween(receivingEnd, waitingEnd);
        }

        return receivingCost;
    }

    public final long send() {
        if (sendCost == 0L) {
            // Measured from connectEnd, so any gap between connecting and sending counts as send
            // time.
            sendCost = durationBetween(sendEnd, connectEnd);
        }

        return sendCost;
    }

    public final void setConnectEnd(long ts) {
        connectEnd = ts;
    }

    public final void setConnectStart(long ts) {
        connectStart = ts;
    }

    public final void setDnsEnd(long ts) {
        dnsEnd = ts;
    }

    public final void setDnsStart(long ts) {
        dnsStart = ts;
    }

    public final void setHost(String val) {
        host = val;
    }

    public final void setReceivingEnd(long ts) {
        receivingEnd = ts;
    }

    public final void setSendEnd(long ts) {
        sendEnd = ts;
    }

    public final void setSendStart(long ts) {
        sendStart = ts;
    }

    public final void setSslEnd(long ts) {
        sslEnd = ts;
    }

    public final void setSslStart(long ts) {
        sslStart = ts;
    }

    public final void setWaitingEnd(long ts) {
        waitingEnd = ts;
    }

    public final long ssl() {
        if (sslCost == 0) {
            sslCost = durationBetween(sslEnd, sslStart);
        }

        return sslCost;
    }

    public final long waiting() {
        if (waitingCost == 0) {
            // Runs from sendEnd to waitingEnd; receiving then continues from waitingEnd to
            // receivingEnd, so these spans share boundaries.
            waitingCost = durationBetween(waitingEnd, sendEnd);
        }
        return waitingCost;
    }

    public WsOkHttp3EventTraceData() {

    }

    /**
     * Sets urlConn to true, which isUrlConn then reports.
     */
    public WsOkHttp3EventTraceData(boolean isUrlConnection) {
        urlConn = true;
    }

}
