package com.alberio.apm.agent.impl.instrumentation;

import com.alberio.apm.agent.impl.instrumentation.io.WsCountingInputStream;
import com.alberio.apm.agent.impl.instrumentation.io.WsCountingOutputStream;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteEvent;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteListener;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsHttpURLConnectionExtension extends HttpURLConnection {

    private HttpURLConnection delegate;
    private WsTransactionState transactionState;
    /**
     * collectEnabled is set only inside getTransactionState(), so it stays false until that method
     * first runs. getContent, getErrorStream, getInputStream and getOutputStream ask the state
     * instead, so on a fresh connection they still count what is collected.
     */
    private boolean collectEnabled;

    // Cached counting wrapper around the delegate's error stream; it is
    // recreated only when absent or fully consumed.
    private WsCountingInputStream cachedErrorStream = null;

    /**
     * Wraps an existing HttpURLConnection.
     *
     * @param connection A connection we are monitoring
     */
    WsHttpURLConnectionExtension(HttpURLConnection connection) {
        // The superclass needs a URL, taken from the wrapped connection, so connection must not be
        // null.
        super(connection.getURL());
        this.delegate = connection;
        //添加wsapm私有的自定义http请求头，以便transaction数据与日志对应
        connection.setRequestProperty("wsapm", "wsid:" + System.currentTimeMillis());
    }

    /**
     * Runs after each response getter, so the first getter that sees response data fills the
     * state. It does nothing once the state is complete or when collection is off.
     */
    private void finishTransaction() {
        if (this.collectEnabled && !getTransactionState().isComplete()) {
            WsTransactionStateUtil.inspectUrlConnectionResponse(getTransactionState(), this.delegate);
        }
    }

    /**
     * Ends the state and hands the data to the reporter. A null from end() stops here, before any
     * error-body handling.
     */
    private void reportTransaction(WsTransactionState state) {
        TransactionData txData = state.end();
        if (txData == null) {
            return;
        }
        if (state.isErrorOrFailure()) {
            // If there was a failure, then try to read the error body.
            try {
                // As in recordException, the error body is read through this class's own override,
                // not directly from the delegate.
                Object stream = getErrorStream();
                if (stream instanceof WsCountingInputStream) {
                    ((WsCountingInputStream) stream).getBufferAsString();
                }
            } catch (Exception e) {
                ApmLog.e("[WSAPM]", "HttpURLConnectionExtension.addTransactionAndErrorData: " + e.toString());
            }
            // Add content type, if we have it.
            Map params = new TreeMap();

            String contentType = this.delegate.getContentType();
            if (contentType != null && !"".equals(contentType)) {
                params.put("content_type", contentType);
            }

            // Add the content length.
            params.put("content_length", "" + state.getBytesReceived());
        }
        TransactionReporter.getInstance().report(txData);
    }

    /**
     * Sets the error code only when collecting, but still inspects, ends and reports an incomplete
     * state either way. Callers rethrow the original exception afterwards, so callers see the same
     * failure the delegate raised.
     */
    private void recordException(Exception e) {
        // Get the state object
        WsTransactionState state = getTransactionState();

        // Log the exception in the transaction
        if (this.collectEnabled) {
            WsTransactionStateUtil.setErrorCodeFromException(state, e);
        }

        // If the transaction is not complete, add info, and report
        if (!state.isComplete()) {
            // Save whatever partial response data the connection already has
            // before the transaction is ended.
            WsTransactionStateUtil.inspectUrlConnectionResponse(state, this.delegate);

            // A null from end() means there is nothing to report, so the error body is not read
            // either.
            TransactionData txData = state.end();
            if (txData == null) {
                return;
            }

            // Read the error body, if any.
            try {
                // This goes through this class's getErrorStream override, so the body is read via
                // the cached counting wrapper when collection is on.
                Object stream = getErrorStream();

                if (stream instanceof WsCountingInputStream) {
                    WsCountingInputStream counter = (WsCountingInputStream) stream;

                    counter.getBufferAsString();
                }
            } catch (Exception e2) {
                ApmLog.e("[WSAPM]", "error stream received");
            }

            TransactionReporter.getInstance().report(txData);
        }
    }

    /**
     * Returns the transactionState, which is used for tracking how much data was
     * read and written by the app.
     *
     * @return the transactionState associated with a collector.
     */
    private WsTransactionState getTransactionState() {
        // The state is created once per connection, and the collect decision is fixed on this
        // first call. If the delegate has no URL, the state is left without a URL or tag and
        // collectEnabled stays false.
        if (this.transactionState == null) {
            this.transactionState = new WsTransactionState();
            if (delegate.getURL() != null) {
                this.collectEnabled = WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(delegate.getURL().toString());
                this.transactionState.setEnableCollect(this.collectEnabled);
                if (this.collectEnabled) {
                    AgentUtils.recordHost(delegate.getURL().getHost(), this.transactionState);
                    WsTransactionStateUtil.instrumentUrlConnection(this.transactionState, this.delegate);
                } else {
                    // When collection is off, the state still gets the wsapm header value set in
                    // the constructor and the URL, so it can be matched with logs.
                    this.transactionState.setReqTag(delegate.getRequestProperty("wsapm"));
                    this.transactionState.setUrl(delegate.getURL().toString());
                }
            }
        }
        return this.transactionState;
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        // force last set actionID to make connection
        WsTransactionStateUtil.setActionId(getTransactionState());

        try {
            // The exception is recorded and then rethrown unchanged, so callers see the delegate's
            // own failure.
            delegate.connect();
        } catch (IOException e) {
            recordException(e);
            throw e;
        }
    }

    @Override
    public void disconnect() {
        // Reports only if a state was created and not yet ended. The delegate is disconnected in
        // every case.
        if (this.collectEnabled) {
            if (this.transactionState != null && !this.transactionState.isComplete()) {
                reportTransaction(this.transactionState);
            }
        }
        this.delegate.disconnect();
    }

    /**
     * Configuration getters and setters below go straight to the delegate and never create
     * transaction state. The inherited HttpURLConnection fields of this wrapper are not what
     * callers read or change.
     */
    @Override
    public boolean getAllowUserInteraction() {
        // Does not throw IOException
        return delegate.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        // Does not throw IOException
        return delegate.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        if (!getTransactionState().isEnableCollect()) {
            return delegate.getContent();
        }
        Object response = null;

        WsTransactionStateUtil.setActionId(getTransactionState());
        try {
            response = delegate.getContent();
        } catch (IOException e) {
            recordException(e);

            throw e;
        }
        // getContentLength is -1 when unknown. In that case nothing is reported here, and the
        // transaction stays open for a later getter or disconnect.
        int rLength = delegate.getContentLength();
        if (rLength >= 0) {
            WsTransactionState state = getTransactionState();
            if (!state.isComplete()) {
                state.setBytesReceived(rLength);
                reportTransaction(state);
            }
        }
        return response;
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        if (!getTransactionState().isEnableCollect()) {
            return delegate.getContent(types);
        }
        Object response = null;

        WsTransactionStateUtil.setActionId(getTransactionState());
        try {
            response = delegate.getContent(types);
        } catch (IOException e) {
            recordException(e);
            throw e;
        }
        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    /**
     * Response getters below share one pattern: mark the action, call the delegate, then let
     * finishTransaction capture whatever response data is available.
     */
    @Override
    public String getContentEncoding() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        String response = delegate.getContentEncoding();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public int getContentLength() {
        // Does not throw IOException. return -1 when there is no value set.
        WsTransactionStateUtil.setActionId(getTransactionState());

        int response = delegate.getContentLength();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public String getContentType() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        String response = delegate.getContentType();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public long getDate() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        long response = delegate.getDate();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public boolean getDefaultUseCaches() {
        // Does not throw IOException
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        // Does not throw IOException
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        // Does not throw IOException
        return delegate.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        // Does not actually throw an IOException.
        if (!getTransactionState().isEnableCollect()) {
            return delegate.getErrorStream();
        }

        WsTransactionStateUtil.setActionId(getTransactionState());

        try {
            // The wrapper is reused while it still has unread bytes and is rebuilt once
            // available() reports 0. For example, two calls with the body half read return the
            // same wrapper, so the byte count is not split. If available() throws, the raw
            // delegate stream is returned and nothing is counted.
            if (cachedErrorStream == null || cachedErrorStream.available() == 0) {
                cachedErrorStream = new WsCountingInputStream(delegate.getErrorStream(), true);
            }
        } catch (Exception e) {
            ApmLog.e("[WSAPM]", "getErrorStream : " + e.toString());
            return delegate.getErrorStream();
        }
        return cachedErrorStream;
    }

    @Override
    public long getExpiration() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        long response = delegate.getExpiration();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public String getHeaderField(int pos) {
        // Does not throw IOException, return value is null when pos is beyond the
        // number tokens in the field
        WsTransactionStateUtil.setActionId(getTransactionState());

        String response = delegate.getHeaderField(pos);

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public String getHeaderField(String key) {
        // Does not throw IOException - returns null if the header field does not exist
        WsTransactionStateUtil.setActionId(getTransactionState());

        String response = delegate.getHeaderField(key);

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public long getHeaderFieldDate(String key, long defaultValue) {
        // Does not throw IOException, returns the default value if the field is absent
        WsTransactionStateUtil.setActionId(getTransactionState());

        long response = delegate.getHeaderFieldDate(key, defaultValue);

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public int getHeaderFieldInt(String key, int defaultValue) {
        // Does not throw IOException, returns the default value on error
        WsTransactionStateUtil.setActionId(getTransactionState());

        int response = delegate.getHeaderFieldInt(key, defaultValue);

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        // Does not throw IOException, return value is null when pos is beyond the
        // number tokens in the field
        WsTransactionStateUtil.setActionId(getTransactionState());

        String response = delegate.getHeaderFieldKey(posn);

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        Map<String, List<String>> response = delegate.getHeaderFields();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public long getIfModifiedSince() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        long response = delegate.getIfModifiedSince();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!getTransactionState().isEnableCollect()) {
            return delegate.getInputStream();
        }
        final WsTransactionState state = getTransactionState();
        WsTransactionStateUtil.setActionId(state);
        WsCountingInputStream wis;
        try {
            wis = new WsCountingInputStream(delegate.getInputStream());
            // The response is inspected only after the stream is obtained.
            // HttpURLConnection.getInputStream throws for error status codes, and that path goes
            // through recordException instead.
            WsTransactionStateUtil.inspectUrlConnectionResponse(state, delegate);
        } catch (IOException e) {
            recordException(e);
            throw e;
        }

        wis.addStreamCompleteListener(new WsStreamCompleteListener() {
            @Override
            public void streamComplete(WsStreamCompleteEvent event) {
                // The isComplete check keeps a transaction from being reported twice when a getter
                // or disconnect has already ended it.
                if (!state.isComplete()) {
                    try {
                        state.setStatusCode(delegate.getResponseCode());
                    } catch (IOException e) {
                        ApmLog.e("[WSAPM]", "getInputStream.streamComplete: " + event);
                    }
                    long contentLength = delegate.getContentLength();
                    // A missing Content-Length header gives -1, so the bytes actually read are
                    // reported instead. For example, with no header and 2048 bytes read,
                    // bytesReceived is 2048.
                    contentLength = (contentLength < 0) ? event.getBytes() : contentLength;
                    state.setBytesReceived(contentLength);
                    reportTransaction(state);
                }
            }

            @Override
            public void streamError(WsStreamCompleteEvent event) {
                if (!state.isComplete()) {
                    state.setBytesReceived(event.getBytes());
                }
                // recordException is called even when the state is already complete. It does its
                // own isComplete check, so a failure after reporting only sets the error code.
                recordException(event.getException());
            }
        });

        return wis;
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        // Does not throw IOException
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        // Does not throw IOException
        WsTransactionStateUtil.setActionId(getTransactionState());

        long response = delegate.getLastModified();

        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!getTransactionState().isEnableCollect()) {
            return delegate.getOutputStream();
        }
        final WsTransactionState state = getTransactionState();
        WsTransactionStateUtil.setActionId(state);
        WsCountingOutputStream outstream;
        try {
            outstream = new WsCountingOutputStream(delegate.getOutputStream());
        } catch (IOException e) {
            recordException(e);
            throw e;
        }
        outstream.addStreamCompleteListener(new WsStreamCompleteListener() {
            @Override
            public void streamComplete(WsStreamCompleteEvent event) {
                if (!state.isComplete()) {
                    try {
                        // Asking the delegate for the response code here can block until the
                        // server's status line arrives, so stream completion may wait on the
                        // network.
                        state.setStatusCode(delegate.getResponseCode());
                    } catch (IOException e) {
                        ApmLog.e("[WSAPM]", "HttpURLConnectionExtension.getOutputStream.streamComplete: " + event);
                    }
                    // A declared request Content-length wins over the counted bytes. "512" is
                    // reported as 512. If the header is absent, the counted bytes are kept, and an
                    // unparsable value also leaves the counted bytes in place.
                    String contentLengthStr = delegate.getRequestProperty("Content-length");
                    long contentLength = event.getBytes();
                    if (contentLengthStr != null) {
                        try {
                            contentLength = Long.parseLong(contentLengthStr);
                        } catch (NumberFormatException e) {
                            ApmLog.e("[WSAPM]", "HttpURLConnectionExtension parse header failed");
                        }
                    }
                    state.setBytesSent(contentLength);
                    reportTransaction(state);
                }
            }

            @Override
            public void streamError(WsStreamCompleteEvent event) {
                if (!state.isComplete()) {
                    state.setBytesSent(event.getBytes());
                }
                recordException(event.getException());
            }
        });

        return outstream;
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public int getReadTimeout() {
        // Does not throw IOException
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        // Does not throw IOException
        return delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // Does not throw IOException
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String key) {
        // Does not throw IOException
        return delegate.getRequestProperty(key);
    }

    @Override
    public int getResponseCode() throws IOException {
        WsTransactionStateUtil.setActionId(getTransactionState());
        // The initial 0 is never returned: the delegate either supplies a code or the exception
        // propagates.
        int response = 0;
        try {
            response = delegate.getResponseCode();
        } catch (IOException e) {
            recordException(e);
            throw e;
        }
        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public String getResponseMessage() throws IOException {
        WsTransactionStateUtil.setActionId(getTransactionState());
        String response = null;
        try {
            response = delegate.getResponseMessage();
        } catch (IOException e) {
            recordException(e);
            throw e;
        }
        // Update transaction state from the response
        finishTransaction();
        return response;
    }

    @Override
    public URL getURL() {
        // Does not throw IOException. Getter function
        return delegate.getURL();
    }

    @Override
    public boolean getUseCaches() {
        // Does not throw IOException
        return delegate.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        // Does not throw IOException
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunklen) {
        // Does not throw IOException
        delegate.setChunkedStreamingMode(chunklen);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        // Does not throw IOException
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        // Does not throw IOException
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        // Does not throw IOException
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        // Does not throw IOException
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        // Does not throw IOException
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        // Does not throw IOException
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        // Does not throw IOException
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        // Does not throw IOException
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        // The transaction is inspected and instrumented with the method only after the delegate
        // has accepted it.
        try {
            delegate.setRequestMethod(method);
            // Called for its side effect: it creates the transaction state and sets collectEnabled
            // before the flag is tested below. The return value is not needed.
            getTransactionState();
            if (collectEnabled) {
                if (delegate.getURL() != null) {
                    // this.transactionState is non-null here because getTransactionState() ran
                    // just above.
                    WsTransactionStateUtil.inspectAndInstrument(this.transactionState, delegate.getURL().toString(), method);
                }
            }
        } catch (ProtocolException e) {
            // Marks the action before recording, as the other network calls do, so the failure is
            // attributed like they are.
            WsTransactionStateUtil.setActionId(this.transactionState);
            recordException(e);
            throw e;
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        // Does not throw IOException
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        // Does not throw IOException
        delegate.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        // Does not throw IOException
        return delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        // Does not throw IOException
        return delegate.usingProxy();
    }
}
