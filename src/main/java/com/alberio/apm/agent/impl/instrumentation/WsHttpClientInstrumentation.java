/*
 * Wraps each Apache HttpClient execute overload so that one call becomes one WsTransactionState
 * that is filled, tagged and reported. Each overload creates a fresh state and passes the request
 * through tagRequest, then through WsTransactionStateUtil, and wraps any response handler before
 * running the real client call. tagRequest asks WsHttpCollectEngine whether the URI is collected,
 * switches the HTTPS socket factory proxy on or off, resolves the host and adds a wsapm header. On
 * success with collection enabled, the overload stamps the first-read time and reads the final URL
 * back from the HTTP context. On IOException it stamps the time, ends and reports the state, and
 * rethrows.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.apm.agent.impl.instrumentation.httpclient.WsResponseHandlerImpl;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory14;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.apm.agent.impl.utils.ReflectionUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.utils.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsHttpClientInstrumentation {

    /**
     * Tagging must run first: tagRequest sets the collect flag, HTTP type, action id and request
     * tag on the state that WsTransactionStateUtil.instrumentHttpRequest then reads, and the
     * request returned here is the one the client actually sends.
     */
    private static HttpRequest instrumentRequest(HttpClient execute, HttpHost target, HttpRequest request,
                                                 WsTransactionState transactionState) {
        return WsTransactionStateUtil.instrumentHttpRequest(transactionState, target,
                tagRequest(execute, target, request, transactionState));
    }

    /**
     * Returns the same request object it receives, with at most one added wsapm header, so callers
     * can cast the result back to the type they passed in.
     */
    private static HttpRequest tagRequest(HttpClient execute, HttpHost target, HttpRequest request,
                                          WsTransactionState transactionState) {

        String uriString = request.getRequestLine().getUri();
        // An empty request-line URI skips all tagging: the collect engine is not asked, and the
        // state gets no HTTP type, action id or tag.
        if (TextUtils.isEmpty(uriString)) {
            return request;
        }

        // The engine's per-URI decision is stored on the state, and every execute overload checks
        // it before stamping the first-read time and reading the final URL.
        transactionState.setEnableCollect(
                WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(uriString));
        if (transactionState.isEnableCollect()) {
            // Collected requests get the HTTPS socket factory proxy below API 27; otherwise the
            // proxy is taken off this client. A client shared between collected and skipped URIs
            // therefore flips back and forth with each request.
            if (Build.VERSION.SDK_INT < 27) {
                switchSslProxy(execute, true);
            }
        } else {
            switchSslProxy(execute, false);
        }
        String host = null;
        transactionState.setHttpType(Constants.HTTPCLINET);
        WsTransactionStateUtil.setActionId(transactionState);

        // A relative request-line URI such as "/a", common when a separate HttpHost is passed, is
        // taken against that host. A URI that still does not parse lands in the catch: the
        // transaction is then ended and reported as an error, while the request is still sent
        // unchanged.
        try {
            URL url = new URL(target == null ? null : new URL(target.toURI()), uriString);
            host = url.getHost();
        } catch (MalformedURLException e) {
            ApmLog.e("[WSAPM]", e.getMessage() + uriString);
            // The raw URI and the app name and version are set before recordError, so the ended
            // state carries them even though no host was found.
            transactionState.setUrl(uriString);
            Application app = ApmContext.getInstance().application;
            if (app != null) {
                transactionState.setAppName(Utils.getAppName(app));
                transactionState.setAppVersion(Utils.getAppVersion(app));
            }
            recordError(transactionState, e);
            e.printStackTrace();
        }
        // Host stays null both after a parse failure and for a URL with no host part, and then no
        // header is added.
        if (TextUtils.isEmpty(host)) {
            return request;
        }
        AgentUtils.recordHost(host, transactionState);
        // The tag is the current epoch time in milliseconds; a request tagged at 1500 ms gets
        // "wsid:1500". The same value is sent as the wsapm header and kept on the state as the
        // request tag, so two requests tagged in the same millisecond share it.
        String wsHeaderKey = "wsid:" + System.currentTimeMillis();
        request.addHeader("wsapm", wsHeaderKey);
        transactionState.setReqTag(wsHeaderKey);
        return request;
    }

    private static HttpResponse instrumentResponse(HttpResponse response,
                                                   WsTransactionState transactionState) {
        return WsTransactionStateUtil.inspectAndInstrument(transactionState, response);
    }

    /**
     * The wrapper gets the same state as the request side, so the handler path works on the
     * transaction this call created.
     */
    private static <T> ResponseHandler<? extends T> wrapHandler(ResponseHandler<? extends T> handler,
                                                                WsTransactionState transactionState) {
        return WsResponseHandlerImpl.wrap(handler, transactionState);
    }

    /**
     * With a null target the URI is parsed on its own, so a relative URI such as "/a" fails to
     * parse and the state is ended as an error while the request is still sent. The cast is sound
     * because tagRequest hands back its own argument.
     */
    private static HttpUriRequest tagUriRequest(HttpClient execute, HttpUriRequest request,
                                                WsTransactionState transactionState) {
        return WsTransactionStateUtil.instrumentHttpUriRequest(transactionState,
                (HttpUriRequest) tagRequest(execute, null, request, transactionState));
    }

    /**
     * Ends the state and reports its data at most once per state: an already complete state is
     * left alone, and the error code is derived from the exception only when collection was
     * enabled. A null result from end() means nothing is reported.
     */
    private static void recordError(WsTransactionState transactionState, Exception e) {
        if (transactionState.isComplete()) {
            return;
        }
        if (transactionState.isEnableCollect()) {
            WsTransactionStateUtil.setErrorCodeFromException(transactionState, e);
        }
        TransactionData data = transactionState.end();
        if (data == null) {
            return;
        }
        TransactionReporter.getInstance().report(data);
    }

    /**
     * After execution, HTTP_REQUEST holds the request object actually sent. Its "original" field
     * is read to get the caller's full URI. getDeclaredField only looks at the exact runtime
     * class, not superclasses. When the context is null, or the field is absent, inaccessible or
     * holds a plain request that is no HttpRequestBase, the state's URL is left as it was. A null
     * original stores "", and an original with a relative URI keeps the state's URL, which is
     * already joined to the target host.
     */
    private static void resolveUrlFromContext(WsTransactionState state, HttpContext context) {
        HttpUriRequest httpUriRequest = context == null ? null
                : (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        if (httpUriRequest != null) {
            String httpUrl = "";
            try {
                Class<? extends HttpUriRequest> aClass = httpUriRequest.getClass();
                Field originalField = aClass.getDeclaredField("original");
                originalField.setAccessible(true);
                HttpRequestBase httpRequestBase = (HttpRequestBase) originalField.get(httpUriRequest);
                if (null != httpRequestBase) {
                    httpUrl = httpRequestBase.getURI().isAbsolute() ? httpRequestBase.getURI().toString() : state.getUrl();
                }
                state.setUrl(httpUrl);
                state.setForwardHttpsInAndroid9(httpUrl);
            } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            }
        }
    }

    /**
     * Switches the proxy on under the same API 27 bound that tagRequest uses for collected
     * requests.
     */
    private static void installSslProxy(HttpClient httpClient) {
        if (Build.VERSION.SDK_INT < 27) {
            switchSslProxy(httpClient, true);
        }
    }

    /**
     * Reaches the javax.net.ssl factory inside the client's registered "https" scheme by
     * reflection on its "socketfactory" field, then either wraps it or restores the wrapped
     * delegate. Below API 19 the wrapper is WsSSLSocketFactory14, from 19 to 26 it is
     * WsSSLSocketFactory, and from 27 on the field is never touched. The instanceof checks keep
     * repeated calls from stacking wrappers or unwrapping a factory that is not one.
     */
    private static void switchSslProxy(HttpClient httpClient, boolean switchOn) {
        try {
            SocketFactory schemeSocketFactory =
                    httpClient.getConnectionManager().getSchemeRegistry().getScheme("https").getSocketFactory();
            // Only Apache's SSLSocketFactory carries the reflected field; any other scheme factory
            // is left untouched, and nothing is logged.
            if (schemeSocketFactory instanceof SSLSocketFactory) {
                try {
                    Field socketFactoryField = ReflectionUtils.findField(schemeSocketFactory.getClass(), "socketfactory");
                    javax.net.ssl.SSLSocketFactory sslSocketFactory =
                            (javax.net.ssl.SSLSocketFactory) ReflectionUtils.getFieldValue(socketFactoryField, schemeSocketFactory);
                    if (switchOn) {
                        if (Build.VERSION.SDK_INT < 19) {
                            if (!(sslSocketFactory instanceof WsSSLSocketFactory14)) {
                                //代理sslSocketFactory
                                socketFactoryField.set(schemeSocketFactory,new WsSSLSocketFactory14(sslSocketFactory));
                            }
                        } else if (Build.VERSION.SDK_INT < 27) { // 27 android 8.1
                            if (!(sslSocketFactory instanceof WsSSLSocketFactory)) {
                                socketFactoryField.set(schemeSocketFactory, new WsSSLSocketFactory(sslSocketFactory));
                            }
                        }
                    }else {
                        if (Build.VERSION.SDK_INT < 19) {
                            // Restoring happens only when the current factory is the matching
                            // wrapper with a non-null delegate, so turning the proxy off on an
                            // unwrapped client changes nothing.
                            if ((sslSocketFactory instanceof WsSSLSocketFactory14) && ((WsSSLSocketFactory14) sslSocketFactory).getDelegate()!=null) {
                                socketFactoryField.set(schemeSocketFactory, ((WsSSLSocketFactory14) sslSocketFactory).getDelegate());
                            }
                        } else if (Build.VERSION.SDK_INT < 27) { // 27 android 8.1
                            if ((sslSocketFactory instanceof WsSSLSocketFactory) && ((WsSSLSocketFactory) sslSocketFactory).getDelegate()!=null) {
                                socketFactoryField.set(schemeSocketFactory, ((WsSSLSocketFactory) sslSocketFactory).getDelegate());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApmLog.e("[WSAPM]",
                            "socket could not collect because SSLSocketFactory proxy failed");
                }
            }
        } catch (Throwable e) {
            ApmLog.e("[WSAPM]", "httpclient get sslSocketFactory field failed");
        }
    }

    /**
     * Supplies its own BasicHttpContext because the caller gives none; resolveUrlFromContext needs
     * a context to read HTTP_REQUEST back after the call.
     */
    public static <T> T execute(HttpClient execute, HttpHost target, HttpRequest request,
                                ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        final WsTransactionState transactionState = new WsTransactionState();
        try {
            BasicHttpContext httpContext = new BasicHttpContext();
            T t = execute.execute(target, instrumentRequest(execute, target, request, transactionState),
                    wrapHandler(responseHandler, transactionState), httpContext);
            if (transactionState.isEnableCollect()) {
                // With a response handler, the client returns only after the handler has run, so
                // this stamp is taken after the response was handled, not at its first byte.
                transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                resolveUrlFromContext(transactionState, httpContext);
            }
            return t;
        } catch (ClientProtocolException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    /**
     * Uses the caller's context, so the URL is read from whatever HTTP_REQUEST the client stored
     * there; if the context is null, resolveUrlFromContext leaves the state's URL unchanged.
     */
    public static <T> T execute(HttpClient execute, HttpHost target, HttpRequest request,
                                ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
        final WsTransactionState transactionState = new WsTransactionState();
        try {
            T t = execute.execute(target, instrumentRequest(execute, target, request, transactionState),
                    wrapHandler(responseHandler, transactionState), context);
                if (transactionState.isEnableCollect()) {
                    transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                    resolveUrlFromContext(transactionState, context);
                }
            return t;
        } catch (ClientProtocolException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    /**
     * Takes the target from the URI itself, so the request goes through tagUriRequest with no
     * HttpHost.
     */
    public static <T> T execute(HttpClient execute, HttpUriRequest httpUriRequest,
                                ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        final WsTransactionState transactionState = new WsTransactionState();
        try {
            BasicHttpContext httpContext = new BasicHttpContext();
            T t = execute.execute(tagUriRequest(execute, httpUriRequest, transactionState),
                    wrapHandler(responseHandler, transactionState), httpContext);
                if (transactionState.isEnableCollect()) {
                    transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                    resolveUrlFromContext(transactionState, httpContext);
                }
            return t;
        } catch (ClientProtocolException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    public static <T> T execute(HttpClient execute, HttpUriRequest httpUriRequest,
                                ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
        final WsTransactionState transactionState = new WsTransactionState();
        try {
            T t = execute.execute(tagUriRequest(execute, httpUriRequest, transactionState),
                    wrapHandler(responseHandler, transactionState), context);
            if (transactionState.isEnableCollect()) {
                transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                resolveUrlFromContext(transactionState, context);
            }
            return t;
        } catch (ClientProtocolException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    /**
     * Without a handler, the response is passed to WsTransactionStateUtil.inspectAndInstrument
     * before the time stamp, and the caller gets the response that call returns rather than the
     * client's raw one.
     */
    public static HttpResponse execute(HttpClient execute, HttpHost target, HttpRequest request) throws IOException {
        final WsTransactionState transactionState = new WsTransactionState();
        try {
                BasicHttpContext httpContext = new BasicHttpContext();
                HttpResponse response = instrumentResponse(
                        execute.execute(target, instrumentRequest(execute, target, request, transactionState), httpContext),
                        transactionState);
                if (transactionState.isEnableCollect()) {
                    transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                    resolveUrlFromContext(transactionState, httpContext);
                }
                return response;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    public static HttpResponse execute(HttpClient execute, HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        final WsTransactionState transactionState = new WsTransactionState();
        try {
            HttpResponse response = instrumentResponse(
                    execute.execute(target, instrumentRequest(execute, target, request, transactionState), context),
                    transactionState);
            if (transactionState.isEnableCollect()) {
                transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                resolveUrlFromContext(transactionState, context);
            }
            return response;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    /**
     * Unlike the other response overloads, this one stamps the time and resolves the URL before
     * inspecting the response. inspectAndInstrument therefore sees the state with the final URL
     * already set when collecting.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request) throws IOException {
        final WsTransactionState transactionState = new WsTransactionState();
        HttpResponse response = null;
        BasicHttpContext httpContext = new BasicHttpContext();
        try {
                response = httpClient.execute(tagUriRequest(httpClient, request, transactionState), httpContext);
                if (transactionState.isEnableCollect()) {
                    transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                    resolveUrlFromContext(transactionState, httpContext);
                }
                return instrumentResponse(response, transactionState);
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }

    /**
     * Follows the same order as the HttpHost overloads: the response is inspected first, then the
     * time and URL are set.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request, HttpContext context) throws IOException {
        final WsTransactionState transactionState = new WsTransactionState();
        HttpResponse response = null;
        try {
            response = instrumentResponse(
                    httpClient.execute(tagUriRequest(httpClient, request, transactionState), context),
                    transactionState);
            if (transactionState.isEnableCollect()) {
                transactionState.setFistReadTimeStamp(System.currentTimeMillis());
                resolveUrlFromContext(transactionState, context);
            }
            return response;
        } catch (IOException e) {
            transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            recordError(transactionState, e);
            throw e;
        }
    }
}
