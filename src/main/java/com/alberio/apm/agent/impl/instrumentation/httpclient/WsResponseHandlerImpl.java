/*
 * Wraps an Apache HttpClient ResponseHandler so each response is first passed to
 * WsTransactionStateUtil.inspectAndInstrument with the transaction state captured at wrap time,
 * then handed to the wrapped handler, whose result or exception is returned unchanged.
 */
package com.alberio.apm.agent.impl.instrumentation.httpclient;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsResponseHandlerImpl<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> delegate;
    private final WsTransactionState transactionState;

    /**
     * Private, so instances are built only through wrap.
     */
    private WsResponseHandlerImpl(ResponseHandler<T> delegate, WsTransactionState transactionState) {
        this.delegate = delegate;
        this.transactionState = transactionState;
    }

    /**
     * The cast drops the wildcard without a runtime check; a handler for a subtype of T only
     * returns values, and those are also T.
     */
    public static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> responseHandler, WsTransactionState transactionState) {
        @SuppressWarnings("unchecked")
        ResponseHandler<T> t = (ResponseHandler<T>) responseHandler;
        return new WsResponseHandlerImpl<T>(t, transactionState);
    }

    @Override
    public final T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        // Runs before the delegate, so the response is inspected even when the delegate then
        // throws.
        WsTransactionStateUtil.inspectAndInstrument(transactionState, response);
        return delegate.handleResponse(response);
    }
}
