/*
 * Wraps an HttpsURLConnection so that a request made through it is timed, measured and reported as
 * a transaction, while each call is forwarded to the wrapped connection. The constructor tags the
 * request with a header and asks the collection engine whether this URL is collected. On Android
 * levels below 27 it then wraps or unwraps the SSL socket factory to match that decision. Most
 * accessors lazily create one WsTransactionState, set its action id, call the delegate and record
 * response details, while the stream getters return counting streams whose listeners fill in byte
 * counts and status code. A transaction is ended and reported by finishTransaction or
 * handleException, and callers check isComplete first so later calls skip reporting.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.os.Build;

import com.alberio.apm.agent.impl.instrumentation.io.WsCountingInputStream;
import com.alberio.apm.agent.impl.instrumentation.io.WsCountingOutputStream;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteEvent;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteListener;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory14;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsHttpsURLConnectionExtension extends HttpsURLConnection {
    /**
     * Wrapped connection that does the real network work; the overrides below forward to it.
     */
    private HttpsURLConnection delegate;
    /**
     * Created lazily by getTransactionState; the constructor calls that method, so later code can
     * read this field directly.
     */
    private WsTransactionState transactionState;
    /**
     * Cached counting wrapper around the delegate's error stream, reused by getErrorStream while
     * it still reports available bytes.
     */
    private WsCountingInputStream countingErrorStream = null;
    /**
     * Written only in getTransactionState from the engine's per-URL answer, so it stays false
     * until that method has run.
     */
    private boolean collectEnabled =false;

    WsHttpsURLConnectionExtension(HttpsURLConnection delegate) {
        // The superclass needs a URL, so it is taken from the delegate being wrapped.
        super(delegate.getURL());
        this.delegate = delegate;
        // Tags the request with the current time in milliseconds; when collection is off,
        // getTransactionState stores this header as the request tag, so it must be set before that
        // call.
        delegate.setRequestProperty("wsapm","wsid:"+System.currentTimeMillis());

        // Called for its side effect of setting collectEnabled, which the factory branches below
        // depend on.
        getTransactionState();
        // Below API 19 the 14 variant is used, from 19 to 26 WsSSLSocketFactory is used, and at 27
        // or above the factory is left alone. Wrapping is skipped when the factory is already a
        // wrapper, so wrappers never nest; with collection off, an existing wrapper is peeled off
        // one level through getDelegate. Example: on API 23 with collection on and default factory
        // F, the delegate ends up with WsSSLSocketFactory(F).
        if (Build.VERSION.SDK_INT < 19){
            if (collectEnabled && !(delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory14)){
                delegate.setSSLSocketFactory(new WsSSLSocketFactory14(delegate.getSSLSocketFactory()));
            }else if (!collectEnabled  && delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory14){
                delegate.setSSLSocketFactory(((WsSSLSocketFactory14)delegate.getSSLSocketFactory()).getDelegate());
            }
        }else if(Build.VERSION.SDK_INT < 27){
            if (collectEnabled && !(delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory)){
                delegate.setSSLSocketFactory(new WsSSLSocketFactory(delegate.getSSLSocketFactory()));
            }else if (!collectEnabled  && delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory){
                delegate.setSSLSocketFactory(((WsSSLSocketFactory)delegate.getSSLSocketFactory()).getDelegate());
            }
        }
    }

    /**
     * Re-applies the constructor's factory rules against the current collectEnabled value, with
     * the same version thresholds and the same no-nesting check.
     */
    private void updateSslSocketFactory(){
        if (Build.VERSION.SDK_INT < 19){
            if (collectEnabled && !(delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory14)){
                WsSSLSocketFactory14 factory14 = new WsSSLSocketFactory14(delegate.getSSLSocketFactory());
                delegate.setSSLSocketFactory(factory14);
            }else if (!collectEnabled  && delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory14){
                delegate.setSSLSocketFactory(((WsSSLSocketFactory14)delegate.getSSLSocketFactory()).getDelegate());
            }
        }else if(Build.VERSION.SDK_INT < 27){
            if (collectEnabled && !(delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory)){
                WsSSLSocketFactory factory = new WsSSLSocketFactory(delegate.getSSLSocketFactory());
                delegate.setSSLSocketFactory(factory);
            }else if (!collectEnabled  && delegate.getSSLSocketFactory() instanceof WsSSLSocketFactory){
                delegate.setSSLSocketFactory(((WsSSLSocketFactory)delegate.getSSLSocketFactory()).getDelegate());
            }
        }
    }

    /**
     * A null result from end() means there is nothing to report, so the method returns without
     * reporting.
     */
    private void finishTransaction(WsTransactionState state) {
        TransactionData transactionData = state.end();
        if (transactionData == null) return;

        // For an error or failure, asks the counting error stream for its buffered text; any
        // exception from this is swallowed so that reporting still goes ahead.
        if (state.isErrorOrFailure()) {
            try {
                InputStream err = this.getErrorStream();
                if (err instanceof WsCountingInputStream) {
                    WsCountingInputStream wrapper = (WsCountingInputStream) err;
                    wrapper.getBufferAsString();
                }
            } catch (Exception e) {
            }

            // TreeMap keeps the keys sorted; content_type is added only when non-empty, and
            // content_length is the received byte count as a decimal string.
            Map<String, String> params = new TreeMap<String, String>();

            String contentType = delegate.getContentType();
            if (contentType != null && !"".equals(contentType)){
                params.put("content_type", contentType);
            }
            params.put("content_length", state.getBytesReceived()+"");
        }
        TransactionReporter.getInstance().report(transactionData);
    }

    /**
     * Runs whether or not collection is enabled, but the error code is only taken from the
     * exception when collecting. The early return on a complete state prevents a transaction that
     * a listener or disconnect already ended from being reported a second time.
     */
    private void handleException(Exception e) {
        WsTransactionStateUtil.setActionId(getTransactionState());
        if (collectEnabled){
            WsTransactionStateUtil.setErrorCodeFromException(this.transactionState, e);
        }
        if (transactionState.isComplete()) {
            return;
        }
        // Captures whatever response details the delegate can still give before the state is
        // ended.
        WsTransactionStateUtil.inspectUrlConnectionResponse(this.transactionState, delegate);
        TransactionData td = transactionState.end();
        if (td == null) {
            return;
        }
        // The error stream is read for its buffer before reporting; failures here are ignored so
        // the report is never lost.
        try {
            InputStream err = this.getErrorStream();
            if (err instanceof WsCountingInputStream) {
                WsCountingInputStream wrapper = (WsCountingInputStream) err;
                wrapper.getBufferAsString();
            }
        } catch (Exception ignored) {
        }
        TransactionReporter.getInstance().report(td);
    }

    /**
     * Only updates an open, collected transaction; once the state is complete, later header reads
     * leave it untouched.
     */
    private void recordRequestInfo() {
        if (collectEnabled){
            if (!getTransactionState().isComplete()) {
                WsTransactionStateUtil.inspectUrlConnectionResponse(getTransactionState(), delegate);
            }
        }

    }

    /**
     * Lazy initialiser shared by nearly every method; only the first call builds the state and
     * asks the engine, and later calls return the same object.
     */
    private WsTransactionState getTransactionState(){
        if (transactionState == null){
            transactionState = new WsTransactionState();
            if (delegate.getURL() != null){
                // The collect decision is made once per connection from the full URL string and is
                // copied into the state.
                collectEnabled = WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(delegate.getURL().toString());
                transactionState.setEnableCollect(collectEnabled);
                if (collectEnabled){
                    // Collected requests record the host and let the util instrument the state
                    // from the delegate.
                    AgentUtils.recordHost(delegate.getURL().getHost(), transactionState);
                    WsTransactionStateUtil.instrumentUrlConnection(transactionState, delegate);
                }else {
                    // Uncollected requests keep only the tag header written in the constructor and
                    // the URL.
                    transactionState.setReqTag(delegate.getRequestProperty("wsapm"));
                    transactionState.setUrl(delegate.getURL().toString());
                }

            }
        }
        return transactionState;
    }

    /**
     * Stamps the time of the first read-side call; a value of zero or less means unset, so later
     * calls keep the earliest time.
     */
    private void markWriteTime(){
        getTransactionState();
        if (transactionState.getLastWriteTimeStamp() <=0) {
            transactionState.setLastWriteTimeStamp(System.currentTimeMillis());
        }
    }
    /**
     * Forwarded unchanged; request headers are not recorded here.
     */
    public void addRequestProperty(String field, String newValue) {
       delegate.addRequestProperty(field, newValue);
    }

    /**
     * Connect time is wall-clock milliseconds cast to int; for example, a start of 1000 and an end
     * of 1250 stores 250. On failure the duration is not set, the exception is recorded and then
     * rethrown.
     */
    public void connect() throws IOException {
        WsTransactionStateUtil.setActionId(getTransactionState());
        try {
            long connectStartTime = System.currentTimeMillis();
            delegate.connect();
            transactionState.setConnect((int)(System.currentTimeMillis() - connectStartTime));
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    /**
     * Ends and reports an open collected transaction before closing, so a request whose stream
     * never completed is still reported once.
     */
    public void disconnect() {
        if (collectEnabled){
            if (transactionState != null && !transactionState.isComplete()) {
                finishTransaction(transactionState);
            }
        }
        delegate.disconnect();
    }

    public boolean getAllowUserInteraction() {
       return delegate.getAllowUserInteraction();
    }

    public String getCipherSuite() {
        return delegate.getCipherSuite();
    }

    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    /**
     * With collection off this is a plain pass-through with no action id or timing.
     */
    public Object getContent() throws IOException {
        if (!collectEnabled){
            return delegate.getContent();
        }
        WsTransactionStateUtil.setActionId(getTransactionState());
        // The empty default is never returned, because the catch path always rethrows.
        Object result = "";
        try {
            markWriteTime();
            result = delegate.getContent();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
        //Note if the length is unknown, this field contains -1.
        int contentLength = delegate.getContentLength();
        // Only a known length ends the transaction here; for example, 512 sets bytes received to
        // 512 and reports it, while -1 leaves it open for a stream listener or disconnect.
        if (contentLength >=0) {
            WsTransactionState state = this.getTransactionState();
            if (!state.isComplete()) {
                state.setBytesReceived(contentLength);
                finishTransaction(state);
            }
        }
        return result;
    }

    /**
     * Unlike the no-argument form, this never ends the transaction and only records response
     * details afterwards.
     */
    public Object getContent(Class[] types) throws IOException {
        WsTransactionStateUtil.setActionId(getTransactionState());
        Object result = "";
        try {
            markWriteTime();
            result = delegate.getContent(types);
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
        recordRequestInfo();
        return result;
    }

    /**
     * Header-style getters share one pattern: set the action id, read from the delegate, then call
     * recordRequestInfo to capture response details while the transaction is open.
     */
    public String getContentEncoding() {
        WsTransactionStateUtil.setActionId(getTransactionState());
        String contentEncoding = delegate.getContentEncoding();
        recordRequestInfo();
        return contentEncoding;
    }

    /**
     * Returns the raw header value, -1 included; unlike getContent, this getter never sets bytes
     * received.
     */
    public int getContentLength() {
        WsTransactionStateUtil.setActionId(getTransactionState());
       int contentLength = delegate.getContentLength();
        recordRequestInfo();
        return contentLength;
    }

    public String getContentType() {
        WsTransactionStateUtil.setActionId((getTransactionState()));
        String contentType = delegate.getContentType();
        recordRequestInfo();
        return contentType;
    }

    public long getDate() {
        WsTransactionStateUtil.setActionId(getTransactionState());
        long date = delegate.getDate();
        recordRequestInfo();
        return date;
    }

    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    /**
     * With collection on, a new counting wrapper is built when none exists or when the cached one
     * reports zero available bytes; otherwise the cached wrapper is returned.
     */
    public InputStream getErrorStream() {
        if (collectEnabled){
            WsTransactionStateUtil.setActionId(getTransactionState());
            InputStream errorStream = null;
            try {
                if (this.countingErrorStream == null || (this.countingErrorStream != null && this.countingErrorStream.available() == 0)) {
                    InputStream internalStream = delegate.getErrorStream();
                    // A null error stream from the delegate is passed back as is, without
                    // wrapping.
                    if (internalStream != null) {
                        this.countingErrorStream = new WsCountingInputStream(delegate.getErrorStream(), true);
                    } else {
                        ApmLog.d("[WSAPM]", " getErrorStream : error stream implementation is null");
                        errorStream = delegate.getErrorStream();
                        return errorStream;
                    }

                }
            } catch (Exception e) {
                // Any exception, including one from available() on the cached wrapper, falls back
                // to the delegate's unwrapped error stream.
                ApmLog.e("[WSAPM]", "getErrorStream : " + e.toString());
                errorStream = delegate.getErrorStream();
                return errorStream;
            }
            return this.countingErrorStream;
        }else {
            return delegate.getErrorStream();
        }
    }

    public long getExpiration() {
        WsTransactionStateUtil.setActionId(getTransactionState());
        long expiration = delegate.getExpiration();
        recordRequestInfo();
        return expiration;
    }

    /**
     * Same pattern as the other header getters; forwards the index unchanged to the delegate.
     */
    public String getHeaderField(int pos) {
        WsTransactionStateUtil.setActionId(getTransactionState());
        String headerField = delegate.getHeaderField(pos);
        recordRequestInfo();
        return headerField;
    }

    public String getHeaderField(String key) {
        WsTransactionStateUtil.setActionId(getTransactionState());
        String headerField = delegate.getHeaderField(key);
        recordRequestInfo();
        return headerField;
    }

    public long getHeaderFieldDate(String field, long defaultValue) {
        WsTransactionStateUtil.setActionId(getTransactionState());
        long headerFieldDate = delegate.getHeaderFieldDate(field, defaultValue);
        recordRequestInfo();
        return headerFieldDate;
    }

    public int getHeaderFieldInt(String field, int defaultValue) {
        WsTransactionStateUtil.setActionId(getTransactionState());
       int headerFieldInt = delegate.getHeaderFieldInt(field, defaultValue);
        recordRequestInfo();
        return headerFieldInt;
    }

    public String getHeaderFieldKey(int position) {
        WsTransactionStateUtil.setActionId(getTransactionState());
       String headerFieldKey = delegate.getHeaderFieldKey(position);
        recordRequestInfo();
        return headerFieldKey;
    }

   public Map<String, List<String>> getHeaderFields() {
        WsTransactionStateUtil.setActionId(getTransactionState());
       Map<String, List<String>> headerFields = delegate.getHeaderFields();
        recordRequestInfo();
        return headerFields;
    }


    public HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    public long getIfModifiedSince() {
        WsTransactionStateUtil.setActionId(getTransactionState());
        long ifModifiedSince = delegate.getIfModifiedSince();
        recordRequestInfo();
        return ifModifiedSince;
    }

    /**
     * Without collection the delegate's stream is returned directly and no listener is attached.
     */
    public InputStream getInputStream() throws IOException {
         if (!collectEnabled){
            return delegate.getInputStream();
        }else {
            // Marks the first read time before the delegate may block on sending the request.
            this.markWriteTime();
            final WsTransactionState state = getTransactionState();
            WsTransactionStateUtil.setActionId(state);
            InputStream stream;
            try {
                // The counting wrapper is bound to the shared state, and response details are
                // inspected only after the delegate has produced its stream.
                WsCountingInputStream countingInputStream = new WsCountingInputStream(delegate.getInputStream(), this.getTransactionState());
                WsTransactionStateUtil.inspectUrlConnectionResponse(state, delegate);
                stream = countingInputStream;
            } catch (IOException e) {
                this.handleException(e);
                throw e;
            }

            WsCountingInputStream countingStream = (WsCountingInputStream)stream;
            // The listener captures the same state object, so its isComplete checks line up with
            // disconnect and handleException.
            countingStream.addStreamCompleteListener(new WsStreamCompleteListener() {
                public void streamComplete(WsStreamCompleteEvent event) {
                    if (!state.isComplete()) {
                        try {
                            state.setStatusCode(delegate.getResponseCode());
                        } catch (IOException e) {
                            ApmLog.e("[WSAPM]", "getInputStream.streamComplete: " + event);
                        }

                        // A Content-Length header, when present, is used in place of counted
                        // bytes; for example, -1 with 2048 bytes read gives 2048, while a header
                        // of 1000 gives 1000 whatever was read.
                        long contentLength = delegate.getContentLength();
                        long numBytes;
                        if (contentLength < 0L) {
                            numBytes = event.getBytes();
                        } else {
                            numBytes = contentLength;
                        }

                        state.setBytesReceived(numBytes);
                        WsHttpsURLConnectionExtension.this.finishTransaction(state);
                    }

                }

                // Bytes read so far are stored only on an open state, but the exception is always
                // passed to handleException, which itself skips states that are already complete.
                public void streamError(WsStreamCompleteEvent event) {
                    if (!state.isComplete()) {
                        state.setBytesReceived(event.getBytes());
                    }

                    WsHttpsURLConnectionExtension.this.handleException(event.getException());
                }
            });
            return stream;
        }

    }

    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    public long getLastModified() {
        WsTransactionStateUtil.setActionId(getTransactionState());
       long lastModified = delegate.getLastModified();
        recordRequestInfo();
        return lastModified;
    }

    public Certificate[] getLocalCertificates() {
    return delegate.getLocalCertificates();
    }

    public Principal getLocalPrincipal() {
        return delegate.getLocalPrincipal();
    }

    /**
     * Unlike getInputStream, no write time is marked here.
     */
    public OutputStream getOutputStream() throws IOException {
        if (!collectEnabled) {
            return delegate.getOutputStream();
        }else {
            final WsTransactionState state = getTransactionState();
            WsTransactionStateUtil.setActionId(state);
            OutputStream stream;
            try {
                WsCountingOutputStream countingOutputStream = new WsCountingOutputStream(delegate.getOutputStream(), this.getTransactionState());
                stream = countingOutputStream;
            } catch (IOException e) {
                this.handleException(e);
                throw e;
            }

            WsCountingOutputStream countingStream = (WsCountingOutputStream)stream;
            countingStream.addStreamCompleteListener(new WsStreamCompleteListener() {
                public void streamComplete(WsStreamCompleteEvent event) {
                    if (!state.isComplete()) {
                        try {
                            // Completion of the request body fetches the response code, so the
                            // status is recorded at that point.
                            state.setStatusCode(delegate.getResponseCode());
                        } catch (IOException e) {
                            ApmLog.e("[WSAPM]", "getOutputStream.streamComplete: " + event);
                        }

                        // A parsable Content-length request property overrides the counted bytes;
                        // for example, "300" gives 300, while an unparsable value is logged and
                        // the counted bytes are kept.
                        String contentLengthHeaderValue = delegate.getRequestProperty("Content-length");
                        long numBytes = event.getBytes();
                        if (contentLengthHeaderValue != null) {
                            try {
                                numBytes = Long.parseLong(contentLengthHeaderValue);
                            } catch (NumberFormatException e){
                                ApmLog.e("[WSAPM]","parse header exception",e);
                            }

                        }

                        state.setBytesSent(numBytes);
                        WsHttpsURLConnectionExtension.this.finishTransaction(state);
                    }

                }

                // Same error handling as the input listener, but it records bytes sent rather than
                // bytes received.
                public void streamError(WsStreamCompleteEvent event) {
                    if (!state.isComplete()) {
                        state.setBytesSent(event.getBytes());
                    }

                    WsHttpsURLConnectionExtension.this.handleException(event.getException());
                }
            });
            return stream;
        }

    }

    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return delegate.getPeerPrincipal();
    }

    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    /**
     * The first read time is marked before the delegate may block waiting for the response;
     * failures are recorded and rethrown.
     */
    public int getResponseCode() throws IOException {
        WsTransactionStateUtil.setActionId(getTransactionState());

        int result;
        try {
            this.markWriteTime();
            result = delegate.getResponseCode();
        } catch (IOException e) {
            this.handleException(e);
            throw e;
        }

        recordRequestInfo();

        return result;
    }

    /**
     * Follows the same pattern as getResponseCode, including marking the read time and recording
     * failures.
     */
    public String getResponseMessage() throws IOException {
        WsTransactionStateUtil.setActionId(getTransactionState());

        String result;
        try {
            this.markWriteTime();
            result = delegate.getResponseMessage();
        } catch (IOException e) {
            this.handleException(e);
            throw e;
        }

        recordRequestInfo();

        return result;
    }

    /**
     * Returns the delegate's current factory, which may be a wrapper installed by this class.
     */
    public SSLSocketFactory getSSLSocketFactory() {
       return delegate.getSSLSocketFactory();

    }

    /**
     * Peer verification failures are recorded as a transaction error before being rethrown.
     */
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        try {
            return delegate.getServerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            this.handleException(e);
            throw e;
        }

    }

    public URL getURL() {
        return delegate.getURL();
    }

    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    public void setHostnameVerifier(HostnameVerifier hnv) {
        delegate.setHostnameVerifier(hnv);
    }

    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    /**
     * The method is instrumented only after the delegate accepts it, so an invalid method throws
     * ProtocolException before any instrumentation, and that exception is recorded and rethrown.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        try {
            delegate.setRequestMethod(method);

            // Ensures collectEnabled has been decided before it is checked.
            getTransactionState();
            if (collectEnabled){
                if (delegate.getURL() != null) {
                    WsTransactionStateUtil.inspectAndInstrument(transactionState,delegate.getURL().toString(),method);
                }
            }
        } catch (ProtocolException e) {
            WsTransactionStateUtil.setActionId(transactionState);
            this.handleException(e);
            throw e;
        }

    }

    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    /**
     * Applies the constructor's version rules to the caller's factory before installing it; for
     * example, on API 21 with collection on, F becomes WsSSLSocketFactory(F), while on API 28 F is
     * installed unchanged.
     */
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        if (collectEnabled){
            if (Build.VERSION.SDK_INT < 19 && !(sf instanceof WsSSLSocketFactory14)){
                sf = new WsSSLSocketFactory14(sf);
            }else if (Build.VERSION.SDK_INT < 27&& !(sf instanceof WsSSLSocketFactory)){
                sf = new WsSSLSocketFactory(sf);
            }
        }else {
            if (Build.VERSION.SDK_INT < 19 && sf instanceof WsSSLSocketFactory14){
                sf = ((WsSSLSocketFactory14)sf).getDelegate();
            }else if (Build.VERSION.SDK_INT < 27 && sf instanceof WsSSLSocketFactory ){
                sf = ((WsSSLSocketFactory)sf).getDelegate();
            }
        }
        delegate.setSSLSocketFactory(sf);
    }

    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    /**
     * Delegates, so logs show the wrapped connection rather than this wrapper.
     */
    public String toString() {
       return delegate.toString();
    }

    public boolean usingProxy() {
        return delegate.usingProxy();
    }


}
