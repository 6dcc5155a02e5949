/*
 * Records HTTP calls made through Apache HttpClient or HttpURLConnection into a WsTransactionState
 * and hands finished transactions to TransactionReporter. On the request side, the URL and method
 * go through inspectAndInstrument(state, url, method), and any HttpClient request body is wrapped.
 * On the response side, status, content type and length are stored, and the response body is
 * wrapped or the transaction is ended and reported. Network type and carrier are filled in later
 * on the shared thread pool. The HttpClient entry points return their argument untouched when
 * apmConfig.enabled is false.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.apm.agent.impl.instrumentation.httpclient.WsHttpRequestEntityImpl;
import com.alberio.apm.agent.impl.instrumentation.httpclient.WsHttpResponseEntityImpl;
import com.alberio.apm.agent.impl.utils.NetworkErrorCodes;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.apm.core.trace.ActionIdGenerator;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.muf.utils.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.client.methods.HttpUriRequest;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsTransactionStateUtil {
    static HttpRequest instrumentHttpRequest(final WsTransactionState tts, final HttpHost requestHost, final HttpRequest request) {
        if (!ApmContext.getInstance().apmConfig.enabled) {
            return request;
        }

        String url = null;

        final RequestLine requestLine = request.getRequestLine();

        if (null != requestLine) {
            final String rl = requestLine.getUri();

            // The URI is treated as absolute when a scheme separator appears within its first 10 characters
            boolean hasSchemeTag = (rl != null && rl.length() >= 10 && rl.substring(0, 10).contains("://"));

            // A non-absolute URI with no host (or a null URI) leaves url null, which the check
            // below then catches.
            if (hasSchemeTag || null == rl || null == requestHost) {
                if (hasSchemeTag) {
                    url = rl;
                }
            } else {
                String host = requestHost.toURI();
                if (!host.endsWith("/") && !rl.startsWith("/")) {
                    host = host + "/";
                }
                url = host + rl;
            }

            final String method = requestLine.getMethod();
            inspectAndInstrument(tts, url, method);
        }

        // The exception is thrown and caught only so the log entry carries a stack trace. The
        // request is returned without its body being wrapped.
        if (tts.getUrl() == null || tts.httpMethod == null) {
            try {
                throw new Exception("TransactionData constructor was not provided with a valid URL, host or HTTP method");
            } catch (Exception e) {
                ApmLog.e("[WSAPM]", MessageFormat.format("WsTransactionStateUtil.inspectAndInstrument(...) for {0} could not determine request URL or HTTP method [host={1}, requestLine={2}]", request.getClass().getCanonicalName(),
                        requestHost, requestLine), e);
            }

            return request;
        }

        wrapRequestEntity(tts, request);

        return request;
    }

    /**
     * The URI already holds the full URL, so no host joining is needed here.
     */
    static HttpUriRequest instrumentHttpUriRequest(final WsTransactionState tts, final HttpUriRequest request) {
        if (!ApmContext.getInstance().apmConfig.enabled) {
            return request;
        }

        String url = null;
        String method = null;

        url = request.getURI().toString();
        method = request.getMethod();

        inspectAndInstrument(tts, url, method);
        wrapRequestEntity(tts, request);

        return request;
    }

    /**
     * Nothing is reported when end() returns null.
     */
    private static void endAndReport(WsTransactionState tts) {
        TransactionData wtm = tts.end();
        if (wtm == null) {
            return;
        }

        if (tts.isErrorOrFailure()) {
            Map<String, String> parameters = new TreeMap<>();
            parameters.put("content_length", "" + tts.getBytesReceived());

        }
        TransactionReporter.getInstance().report(wtm);
    }

    /**
     * Picks up the "wsapm" value stored by setCrossProcessHeader, if that ran on this connection
     * first, and tags the state as a URLConnection call.
     */
    static void instrumentUrlConnection(final WsTransactionState state, final HttpURLConnection huc) {
        state.setReqTag(huc.getRequestProperty("wsapm"));
        state.setHttpType("urlconn");

        String url = huc.getURL().toString();
        String method = huc.getRequestMethod();

        inspectAndInstrument(state, url, method);
    }

    private static void wrapRequestEntity(final WsTransactionState tts, final HttpRequest request) {
        // The timestamp is set before the type checks, so requests without a body still get one.
        tts.setLastWriteTimeStamp(System.currentTimeMillis());

        if (!(request instanceof HttpEntityEnclosingRequest))
            return;

        final HttpEntityEnclosingRequest childRequest = (HttpEntityEnclosingRequest) request;
        final HttpEntity entity = childRequest.getEntity();
        if (entity == null)
            return;

        // Replaces the body with a wrapper that holds the original entity and the state.
        childRequest.setEntity(new WsHttpRequestEntityImpl(entity, tts));
    }

    static void inspectUrlConnectionResponse(WsTransactionState state, HttpURLConnection huc) {
        final int contentLength = huc.getContentLength();
        final String contentType = huc.getContentType();

        // If getResponseCode fails, 0 is what gets recorded as the status.
        int responseCode = 0;

        try {
            responseCode = huc.getResponseCode();
        } catch (IOException e) {
            ApmLog.d("[WSAPM]", "Failed to retrieve response code due to an I/O exception: " + e.getMessage());
        } catch (NullPointerException e) {
            ApmLog.e("[WSAPM]", "Failed to retrieve response code due to underlying (Harmony?) NPE", e);
        }

        inspectAndInstrumentResponse(state, contentType, contentLength, responseCode);
    }

    /**
     * Response side for HttpClient: stores status, content type and declared length, then wraps or
     * ends the transaction.
     */
    public static HttpResponse inspectAndInstrument(final WsTransactionState state, final HttpResponse response) {
        if (!ApmContext.getInstance().apmConfig.enabled) {
            return response;
        }

        state.setStatusCode(response.getStatusLine().getStatusCode());

        final HttpEntity entity = response.getEntity();
        if (entity != null && entity.getContentType() != null) {
            final String contentType = entity.getContentType().getValue();
            state.setContentType(contentType);
        }

        // Stays -1 when the header is missing or unparsable, and that value is passed to the
        // entity wrapper.
        long contentLength = -1;
        final Header[] headers = response.getHeaders("Content-length");
        if (headers != null && headers.length > 0) {

            try {
                // Only the first Content-length header is used.
                contentLength = Long.parseLong(headers[0].getValue());
                state.setBytesReceived(contentLength);
            } catch (NumberFormatException e) {
                ApmLog.w("[WSAPM]", "Failed to parse content length: " + e.toString());
            }
        }

        // With no body, zero bytes are recorded and the transaction is ended and reported at once.
        if (response.getEntity() != null) {
            response.setEntity(new WsHttpResponseEntityImpl(response.getEntity(), state, contentLength));
        } else {
            state.setBytesReceived(0);
            WsTransactionStateUtil.endAndReport(state);
        }

        // Any status other than 200 ends and reports immediately. A non-200 response with no body
        // reaches endAndReport twice.
        if (response.getStatusLine().getStatusCode() != 200) {
            WsTransactionStateUtil.endAndReport(state);
        }
        return response;
    }

    public static void inspectAndInstrument(final WsTransactionState state, final String url, final String httpMethod) {
        state.setUrl(url);
        state.httpMethod = httpMethod;

        // When the state is already sent, a warning naming its current state is logged.
        if (!state.isSent()) {
            state.httpMethod = httpMethod;
        } else {
            ApmLog.w("[WSAPM]", "setHttpMethod(...) called on WsTransactionState in " + state.currentState.toString() + " state");
        }

        // The lookups run on the pool so the caller does not wait. Network type and carrier may
        // therefore be set after this method returns, and are skipped when there is no app
        // context.
        final Context context = ApmContext.getInstance().appContext;
        if (context != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    state.setNetworkType(Utils.getCurNetworkName(context));
                    state.setCarrier(Utils.getOperators(context));
                }
            });
        }
    }

    /**
     * An empty content type or a negative length leaves the earlier value in place, but the status
     * code is always overwritten.
     */
    public static void inspectAndInstrumentResponse(final WsTransactionState state, final String contentType, final int contentLength, final int responseCode) {
        if (!TextUtils.isEmpty(contentType)) {
            state.setContentType(contentType);
        }

        if (contentLength >= 0) {
            state.setBytesReceived(contentLength);
        }

        state.setStatusCode(responseCode);
    }

    public static void setActionId(final WsTransactionState state) {
        if (null == state) {
            return;
        }

        // An existing action id is kept, so repeated calls assign it only once.
        if (state.getActionId() == null) {

            ActionIdGenerator.getInstance();
            state.setActionId(ActionIdGenerator.getActionId());

        }
    }

    public static void setCrossProcessHeader(final HttpURLConnection huc) {
        // The value is "wsid:" followed by the current time in milliseconds.
        // instrumentUrlConnection later reads it back as the request tag.
        String value = "wsid:" + System.currentTimeMillis();

        huc.setRequestProperty("wsapm", value);
    }

    public static void setErrorCodeFromException(WsTransactionState tts, Exception e) {
        // NetworkErrorCodes turns the exception into a numeric code, which is logged at error
        // level and stored on the state.
        int errcode = NetworkErrorCodes.fromException(e);
        ApmLog.e("[WSAPM]", "WsTransactionStateUtil: Attempting to convert network exception " + e.getClass().getName() + " to error code is " + errcode);
        tts.setErrorCode(errcode);
    }

}
