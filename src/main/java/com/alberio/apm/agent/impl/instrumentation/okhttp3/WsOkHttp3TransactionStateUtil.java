/*
 * Fills a WsTransactionState from OkHttp 3 requests and responses and reports the finished
 * transaction. inspectRequest records the ok3 type, the URL and the method. inspectResponse
 * derives the status, body length and content type, then finishTransaction ends the state and
 * hands any resulting TransactionData to TransactionReporter. The length calculation falls back
 * step by step and may buffer the whole body, which is why it measures a clone rather than
 * consuming the source.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import android.text.TextUtils;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.agent.impl.utils.ContentDecoder;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Fills a WsTransactionState from okhttp3 requests and responses.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
class WsOkHttp3TransactionStateUtil extends WsTransactionStateUtil {

    /**
     * Same -1 sentinel that ResponseBody.contentLength() uses for an unknown length.
     */
    private static final long UNKNOWN_LENGTH = -1;


    /**
     * Computes the response body length from the body, the Content-length header
     * or, failing both, by buffering and measuring the body.
     *
     * @param response
     * @return
     */
    private static long computeContentLength(Response response) {

        long contentLength = -1L;
        if (response != null) {
            // Three sources are tried in order: the body's declared length, the Content-length
            // header, then the bytes themselves. A -1 from one step passes on to the next, and an
            // unparsable header such as "abc" is logged and leaves -1.
            contentLength = (response.body() != null) ? response.body().contentLength() : UNKNOWN_LENGTH;
            if (contentLength < 0) {
                String length = response.header("Content-length");
                if (length == null || length.length() <= 0) {
                    // default
                } else {
                    try {
                        contentLength = Long.parseLong(length);
                    } catch (NumberFormatException e) {
                        ApmLog.w("[WSAPM]", "Failed to parse content length: " + e.toString());
                    }
                }
            }

            if (contentLength < 0) {
                if (response.body() != null) {
                    String contentEncoding = response.header("content-encoding");
                    // The content-encoding header is taken from the response first and, if absent
                    // there, from the network response.
                    if (contentEncoding == null && response.networkResponse() != null) {
                        contentEncoding = response.networkResponse().header("content-encoding");
                    }

                    BufferedSource byteString = response.body().source();
                    try {
                        // The whole body is pulled into the source's own buffer and a clone is
                        // measured, so the caller can still read every byte afterwards. For
                        // example, a 300-byte chunked body with no encoding gives 300; when an
                        // encoding is present, the bytes go to ContentDecoder.decodedLength
                        // instead.
                        byteString.request(Long.MAX_VALUE);
                        Buffer clone = byteString.buffer().clone();

                        if(!TextUtils.isEmpty(contentEncoding)){
                            contentLength = ContentDecoder.decodedLength(clone.readByteArray(), contentEncoding);

                        }else{
                            contentLength = clone.readByteString().size();
                        }
                        clone.close();
                    } catch (IOException e) {
                        // A read failure leaves the length at -1, and the caller logs it as
                        // missing.
                        e.printStackTrace();
                    }

                }
            }
        }
        return contentLength;
    }


    /**
     * Inspect the response.
     *
     * @param transactionState the transaction state
     * @param response         the response
     * @return the response
     */
    static Response inspectResponse(WsTransactionState transactionState, Response response) {
        long responseBodyBytes = 0;
        // Defaults for a null response are status 500, length 0 and type "unknown"; they are still
        // passed on, so the transaction is ended even then.
        int statusCode = 500;
        String contentType = "unknown";
        if (response == null) {
            ApmLog.w("[WSAPM]", "Missing response");
        } else {
            statusCode = response.code();
            //compute response body size
            try {
                responseBodyBytes = computeContentLength(response);
            } catch (Exception e) {
                ApmLog.e("[WSAPM]", "compute content length exception", e);
            }

            // The network response's request is the one actually sent, so its URL replaces the one
            // recorded by inspectRequest.
            Response networkResponse = response.networkResponse();
            if(networkResponse != null){
                transactionState.setUrl(networkResponse.request().url().toString());
                transactionState.setForwardHttpsInAndroid9(networkResponse.request().url().toString());
            }

            if (responseBodyBytes < 0) {
                ApmLog.w("[WSAPM]", "WsOkHttp3TransactionStateUtil: Missing body or content length");
            }

            if (response.body() != null) {
                MediaType mediaType = response.body().contentType();
                if (mediaType != null) {
                    contentType = mediaType.toString();
                }
            }

        }

        // The long length is narrowed to int here, and an unknown -1 arrives as -1.
        inspectAndInstrumentResponse(transactionState, contentType, (int)responseBodyBytes, statusCode);
        return finishTransaction(transactionState, response);
    }

    /**
     * Inspect the request.
     *
     * @param transactionState the transaction state
     * @param request          the request
     */
    static void inspectRequest(WsTransactionState transactionState, Request request) {
        // A null request leaves the state unchanged.
        if (request == null) {
            ApmLog.w("[WSAPM]", "Missing request");
            return;
        }
        transactionState.setHttpType("ok3");
        String url = request.url().toString();
        String httpMethod = request.method();

        WsTransactionStateUtil.inspectAndInstrument(transactionState, url, httpMethod);
    }

    private static Response finishTransaction(WsTransactionState transactionState, Response response) {

        // end() may return null; only a non-null result is reported.
        TransactionData completed = transactionState.end();
        if (completed != null) {

            if (response != null && transactionState.isErrorOrFailure()) {
                String contentType = response.header("Content-Type");
                Map<String, String> params = new TreeMap<String, String>();
                if (contentType != null && contentType.length() > 0) {
                    params.put("content_type", contentType);
                }
                params.put("content_length", "" + transactionState.getBytesReceived());
                try {
                    long contentLength = computeContentLength(response);
                    if (contentLength > 0){
                        // peekBody reads a copy of up to contentLength bytes, so the body handed
                        // back to the caller is not consumed.
                        response.peekBody(contentLength).string();
                    }

                } catch (Exception e) {
                    ApmLog.w("[WSAPM]", "Missing response body, using response message");
                    response.message();
                }


            }
            TransactionReporter.getInstance().report(completed);
        }
        return response;
    }
}
