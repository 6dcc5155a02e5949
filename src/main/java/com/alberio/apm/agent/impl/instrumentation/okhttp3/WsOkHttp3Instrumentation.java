/*
 * Hooks OkHttp 3 so its network calls can be measured. build and init add a WsOkHttp3Interceptor
 * and install the WsOkhttp3Dns wrapper on the client. newCall tags each request with a fresh
 * WsTransactionState and a wsapm header. It then asks WsHttpCollectEngine, per URL, whether to
 * collect, and installs or strips the SSL socket factory proxy and the event listener factory to
 * match before wrapping the call in WsCallExtension. The interceptor reads the state back from the
 * request tag, so the request must pass through newCall before it reaches the chain.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import android.os.Build;
import android.text.TextUtils;

import com.alberio.apm.agent.impl.connection.ConnectionPoolCleaner;
import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.agent.impl.instrumentation.WsOkHttp3EventTraceData;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory14;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.apm.agent.impl.utils.ReflectionUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.StreamAllocation;

/**
 * Instrumentation entry points for OkHttp 3 clients, requests, calls and responses.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsOkHttp3Instrumentation {

    /**
     * Builds the client with the APM interceptor and dns wrapper installed.
     * Falls back to a plain build if anything fails.
     * @param builder
     * @return
     */
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        // Any failure, including one from the dns install, falls back to the plain build in the
        // catch, and a null builder yields null instead of a second exception.
        try{
            //remove old one interceptor, but build again, use the last one
            List<Interceptor> interceptors = builder.interceptors();
            // builder.interceptors() is the builder's own mutable list, so removing from it edits
            // the builder; without this, building the same builder twice would stack two APM
            // interceptors, each timing the same request.
            if(interceptors != null && interceptors.size() != 0){
                ArrayList<Interceptor> needToRemove4Interceptor = new ArrayList<Interceptor>();
                for(Interceptor interceptor : interceptors){
                    if(interceptor instanceof WsOkHttp3Interceptor){
                        needToRemove4Interceptor.add(interceptor);
                    }
                }
                // Matches are gathered first and removed afterwards because removing inside the
                // for-each loop would throw ConcurrentModificationException.
                interceptors.removeAll(needToRemove4Interceptor);
            }


            WsOkHttp3Interceptor interceptor = new WsOkHttp3Interceptor();
            OkHttpClient result = builder.addInterceptor(interceptor).build();
            // The client only exists after build(), so the interceptor's back-reference is filled
            // in afterwards; intercept() uses it to attach the transaction state to the client's
            // dns wrapper and skips that step while it is null.
            interceptor.client = result;

            //if dns is not WsOkhttp3Dns, set one
            WsOkhttp3Dns.installDns(result);

            return result;
        }catch (Throwable t){
            if (builder == null) {
                return null;
            }
            return builder.build();
        }
    }

    /**
     * Passes through unchanged; the tag and header are added later in newCall.
     */
    public static Request build(Request.Builder request) {
        return request.build();
    }

    /**
     * Init WsOkHttp3Interceptor into OkHttp
     * @return
     */
    public static OkHttpClient init() {
        // Same setup as build() but for a default client, so there are no earlier interceptors to
        // clear.
        WsOkHttp3Interceptor interceptor = new WsOkHttp3Interceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).build();

        //set dns interceptor
        WsOkhttp3Dns.installDns(client);

        interceptor.client = client;
        return client;
    }

    /**
     * Wraps the call in a WsCallExtension.
     * For collected requests, the SSLSocketFactory proxy, interceptor and event listener are installed first;
     * otherwise they are removed again.
     * @param instance
     * @param request
     * @return
     */
    public static Call newCall(OkHttpClient instance, Request request) {
        //---------set reqTag-----------Firstly, do not judge whether collect this call--------------------
        WsTransactionState transactionState = new WsTransactionState();
        // The tag and wsapm header are set before the collect decision, so every request routed
        // here carries them whether or not it is collected.
        String reqTag = AgentUtils.generateReqTag();
        transactionState.setReqTag(reqTag);
        //---------inject header and tag--------------
        request = request.newBuilder().header("wsapm", reqTag).tag(transactionState).build();

        //----------judge whether collect this call------------------
        boolean enableCollect = false;
        // For an empty URL string, enableCollect stays false and both the install and the removal
        // branches are skipped, so a proxy or listener left from an earlier call stays in place.
        if (!TextUtils.isEmpty(request.url().toString())) {
            enableCollect = WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(request.url().toString());
            transactionState.setEnableCollect(enableCollect);
            // The SSL proxy only changes anything below Android 8.1 (O_MR1), and the event
            // listener is only used at or above it, so on any given device only one of the two
            // https mechanisms is active.
            if (enableCollect) {
                //---------proxy SSLSocketFactory-----------------
                proxySslSocketFactory(instance, true);
                //---------add interceptor-----------------
                addInterceptorIfAbsent(instance);
                //---------enableEventListener-----------------
                if (request.url().isHttps() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && AgentUtils.isEventListenerEnabled()) {
                    // OkHttpClient is immutable, so wrapping the factory needs a rebuilt client;
                    // instance then points to the new client and the call below is created from
                    // it, unlike the reflective SSL change, which edits the caller's client in
                    // place.
                    EventListener.Factory listenerFactory = instance.eventListenerFactory();
                    // Ensure we don't wrap an event listener factory twice.
                    if (!(listenerFactory instanceof WsEventListenerFactory)) {
                        WsEventListenerFactory factory = new WsEventListenerFactory(listenerFactory);
                        instance = instance.newBuilder().eventListenerFactory(factory).build();
                    }
                }
            } else {
                //----------如果不用采集，可能之前被采集过，需要撤销SSLSocketFactory和eventListener-----------------------

                proxySslSocketFactory(instance, false);

                //eventlistener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && AgentUtils.isEventListenerEnabled()) {
                    EventListener.Factory listenerFactory = instance.eventListenerFactory();
                    if (listenerFactory instanceof WsEventListenerFactory) {
                        // Undo path: the factory that WsEventListenerFactory wrapped is restored
                        // on a rebuilt client, here without an https check, so any URL that is not
                        // collected unwraps it.
                        EventListener.Factory rightFactory = ((WsEventListenerFactory) listenerFactory).listenerFactory;
                        instance = instance.newBuilder().eventListenerFactory(rightFactory).build();
                    }
                }
            }
        }

        // clean the connection pool
        ConnectionPool connectionPool = instance.connectionPool();
        // Runs for every call, collected or not, on whichever client instance is current at this
        // point.
        if(connectionPool != null){
            ConnectionPoolCleaner.clean(connectionPool);
        }

        //---------mark the state with event trace data and drop the urlConn marker header----------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !TextUtils.isEmpty(request.header("urlConn"))) {
            transactionState.setData(new WsOkHttp3EventTraceData(true));
            request = request.newBuilder().removeHeader("urlConn").build();
        }
        // The request given to both newCall and the wrapper is the final one, carrying the tag and
        // the wsapm header and, from O_MR1 up, no urlConn header.
        return new WsCallExtension(request, instance.newCall(request), transactionState);
    }

    /**
     * Enable https sslSocketFactory Proxy
     * @param originClient
     */
    private static void enableSslProxy(OkHttpClient originClient) {
        // Shorthand for the enabling direction only.
        proxySslSocketFactory(originClient, true);
    }

    /**
     * Installs or removes the SSLSocketFactory proxy on the client.
     * @param client
     * @param enable to enable Sslsocketfactory proxy
     */
    private static void proxySslSocketFactory(OkHttpClient client, boolean enable) {
        try {

            Field sslSocketFactoryField = null;

            //这块做下兼容先
            String SSL_SOCKET_FACTORY_NAME_1 = "sslSocketFactory";
            String SSL_SOCKET_FACTORY_NAME_2 = "sslSocketFactoryOrNull";
            String[] names = new String[2];
            names[0] = SSL_SOCKET_FACTORY_NAME_1;
            names[1] = SSL_SOCKET_FACTORY_NAME_2;

            // The field name differs between OkHttp 3 releases, so both known names are tried in
            // order and the first one found wins; a lookup exception for one name just moves on to
            // the next.
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                try {
                    sslSocketFactoryField = ReflectionUtils.findField(client.getClass(), name);
                    if (null != sslSocketFactoryField) {
                        break;
                    }

                } catch (Exception e) {
                }
            }


            // With neither field present, the client is left untouched and the call proceeds
            // without socket collection.
            if (sslSocketFactoryField == null) {
                ApmLog.e("[WSAPM]", "socket could not collect because find SSLSocketFactory field failed");
                return;
            }

            // The current value may already be a proxy from an earlier call; the instanceof checks
            // below keep both directions idempotent, so repeated newCall invocations never wrap a
            // proxy inside another proxy.
            SSLSocketFactory originSslSocketFactory = (SSLSocketFactory) ReflectionUtils.getFieldValue(sslSocketFactoryField, client);

            if (enable) {
                // Below KitKat the WsSSLSocketFactory14 variant is installed, and from KitKat up
                // to, but not including, O_MR1 WsSSLSocketFactory is installed; at O_MR1 and above
                // neither branch matches and the field keeps its value.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (!(originSslSocketFactory instanceof WsSSLSocketFactory14)) {
                        sslSocketFactoryField.set(client, new WsSSLSocketFactory14(originSslSocketFactory));
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    if (!(originSslSocketFactory instanceof WsSSLSocketFactory)) {
                        sslSocketFactoryField.set(client, new WsSSLSocketFactory(originSslSocketFactory));
                    }
                }
            } else {
                // Disabling restores the wrapped delegate only when the proxy holds one; a proxy
                // with a null delegate stays installed rather than the field being set to null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (originSslSocketFactory instanceof WsSSLSocketFactory14) {
                        WsSSLSocketFactory14 delegateProxy = (WsSSLSocketFactory14) originSslSocketFactory;
                        if (delegateProxy.getDelegate() != null) {
                            sslSocketFactoryField.set(client, delegateProxy.getDelegate());
                        }
                    }

                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    if (originSslSocketFactory instanceof WsSSLSocketFactory) {
                        WsSSLSocketFactory delegateProxy = (WsSSLSocketFactory) originSslSocketFactory;
                        if (delegateProxy.getDelegate() != null) {
                            sslSocketFactoryField.set(client, delegateProxy.getDelegate());
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Reflection failures such as IllegalAccessException or ClassCastException end here,
            // while the Throwable catch below takes errors such as NoClassDefFoundError, so
            // nothing escapes into newCall.
            e.printStackTrace();
            ApmLog.e("[WSAPM]", "socket could not collect because SSLSocketFactory proxy failed");

        } catch (Throwable t) {
            ApmLog.e("[WSAPM]", "socket could not collect because SSLSocketFactory proxy failed");

        }
    }


    /**
     * Add network monitor interceptor
     * @param client
     */
    private static void addInterceptorIfAbsent(OkHttpClient client) {
        boolean hasApmInterceptor = false;
        List<Interceptor> interceptors = client.interceptors();
        // The presence check only runs when the client already has at least one application
        // interceptor; an empty list skips the whole method.
        if(interceptors.size() > 0 ){
            for(Interceptor interceptor : interceptors){
                if(interceptor instanceof WsOkHttp3Interceptor){
                    hasApmInterceptor = true;
                    break;
                }
            }
            if(!hasApmInterceptor){
                WsOkHttp3Interceptor interceptor=new WsOkHttp3Interceptor();
                client.newBuilder().addInterceptor(interceptor);
                interceptor.client = client;
            }
        }
    }

    /**
     * Remove APM Interceptor, usually from OkHttpClient.Builder#interceptors
     * @param interceptors
     */
    private static void removeInterceptors(List<Interceptor> interceptors){
        // Same two-pass removal as in build(): matches are collected first and then removed with
        // removeAll, so the list is not changed during iteration; null or empty lists are ignored.
        if(interceptors != null && interceptors.size() != 0){
            ArrayList<Interceptor> needToRemove4Interceptor = new ArrayList<Interceptor>();
            for(Interceptor interceptor : interceptors){
                if(interceptor instanceof WsOkHttp3Interceptor){
                    needToRemove4Interceptor.add(interceptor);
                }
            }
            interceptors.removeAll(needToRemove4Interceptor);
        }
    }

    /**
     * remove EventListenerFactory
     * @return
     */
    private static OkHttpClient unwrapEventListenerFactory(OkHttpClient origin) {

        // Returns a rebuilt client with the original factory only when the current factory is the
        // APM wrapper on a supported API level; otherwise the same instance comes back, so callers
        // must use the return value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && AgentUtils.isEventListenerEnabled()) {
            EventListener.Factory factory = origin.eventListenerFactory();
            if (factory instanceof WsEventListenerFactory) {
                EventListener.Factory rightFactory = ((WsEventListenerFactory) factory).listenerFactory;
                return origin.newBuilder().eventListenerFactory(rightFactory).build();
            }
        }
        return origin;
    }

    /**
     * add EventListenerFactory
     * @return
     */
    private static OkHttpClient wrapEventListenerFactory(OkHttpClient origin) {

        // Mirror of unwrapEventListenerFactory: it wraps only when the factory is not already a
        // WsEventListenerFactory, which keeps the listener from being wrapped twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && AgentUtils.isEventListenerEnabled()) {
            EventListener.Factory listenerFactory = origin.eventListenerFactory();
            // Ensure we don't wrap an event listener factory twice.
            if (!(listenerFactory instanceof WsEventListenerFactory)) {
                WsEventListenerFactory factory = new WsEventListenerFactory(listenerFactory);
                return origin.newBuilder().eventListenerFactory(factory).build();
            }
        }
        return origin;
    }

    public static Response.Builder newBuilder(Response.Builder origin) {
        // Every method of the returned builder forwards to origin, so the result behaves as origin
        // does.
        return new WsResponseBuilderExtension(origin);
    }

    public static Response.Builder body(Response.Builder origin, ResponseBody body) {
        // Equivalent to origin.body(body), because the extension forwards the call and returns
        // what origin returns.
        return new WsResponseBuilderExtension(origin).body(body);
    }

    private static void logUnresolvedMethod(String methodName) {
        // The platform line separator puts each sentence of the message on its own log line.
        String lineSeparator = System.getProperty("line.separator");
        String error = "Unable to resolve method \"" + methodName + "\"." + lineSeparator
                + "This is usually due to building the app with unsupported OkHttp versions." + lineSeparator
                + "Check your build configuration for compatibility.";
        ApmLog.e("[WSAPM]", error);
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static class OkHttp35 {
        /**
         * Internal's methods are looked up by name at call time, so a version without them only
         * logs the message and returns null instead of failing at class load.
         */
        public static StreamAllocation callEngineGetStreamAllocation(Internal origin, Call call) {

            StreamAllocation call1 = null;
            try {
                // Internal expects OkHttp's own call object, so a WsCallExtension is replaced by
                // the call it holds before the invoke.
                Call impl = (call instanceof WsCallExtension) ? ((WsCallExtension) call).getImpl() : call;
                Method method = Internal.class.getMethod("callEngineGetStreamAllocation", Call.class);
                call1 = (StreamAllocation) method.invoke(origin, impl);

            } catch (Exception e) {
                ApmLog.e("[WSAPM]", "WsOkHttp3Instrumentation: " + e.getMessage());
            }
            return call1;
        }

        public static Call newWebSocketCall(Internal internal, OkHttpClient client, Request request) {

            Call call1 = null;
            try {
                Method method = Internal.class.getMethod("newWebSocketCall", OkHttpClient.class, Request.class);
                WsTransactionState transactionState = new WsTransactionState();
                // Unlike newCall, no reqTag, header or collect flag is set on this state; the
                // wrapper only pairs the request with the created call.
                Call call = (Call) method.invoke(internal, client, request);
                call1 = new WsCallExtension(request, call, transactionState);

            } catch (Exception e) {
                ApmLog.e("[WSAPM]", "WsOkHttp3Instrumentation: " + e.getMessage());
            }
            return call1;
        }

        public static void setCallWebSocket(Internal origin, Call call) {

            try {
                // Same unwrapping as in callEngineGetStreamAllocation, so Internal receives the
                // underlying call.
                Call impl = (call instanceof WsCallExtension) ? ((WsCallExtension) call).getImpl() : call;
                Method method = Internal.class.getMethod("setCallWebSocket", Call.class);
                method.invoke(origin, impl);

            } catch (Exception e) {
                ApmLog.e("[WSAPM]", "WsOkHttp3Instrumentation: " + e.getMessage());
            }
        }

    }
}
