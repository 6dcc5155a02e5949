/*
 * Swaps an HTTPS URLConnection for an OkHttp-backed connection that uses one client shared by the
 * whole class, and leaves every other connection as it is. The client is built once at class load,
 * passed through WsOkHttp3Instrumentation.build, and reused by every wrapped connection.
 */
package com.alberio.apm.agent.impl.instrumentation.urlconnection;

import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class UrlConnectionProxy {

    private static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp treats a timeout of 0 as no timeout, so connect, read and write on wrapped
        // connections can block indefinitely; connection failures are retried.
        client = WsOkHttp3Instrumentation.build(builder.retryOnConnectionFailure(true).readTimeout(0L, TimeUnit.MILLISECONDS).writeTimeout(0L, TimeUnit.MILLISECONDS).connectTimeout(0L, TimeUnit.MILLISECONDS));
    }

    @SuppressWarnings( {"UnusedDeclaration", "deprecation", "RedundantCast"})
    private static URLConnection wrapIfHttps(URLConnection c) throws Exception {
        if (c.getURL() == null) {
            return c;
        }
        String urlStr = c.getURL().toString();
        URL url = new URL(urlStr);
        if("https".equalsIgnoreCase(url.getProtocol().toLowerCase())){
            return new WsOkUrlFactory.OkHttpsURLConnection(url, client);
        }
        return c;
    }


    /**
     * Returns the caller's own connection when it has no URL, when the protocol isn't https, or
     * when any step throws; the exception is printed and swallowed, so callers always get a
     * connection back.
     */
    public static URLConnection proxy(URLConnection c) {
        try {
            if (c.getURL() == null) {
                return c;
            }
            String urlStr = c.getURL().toString();
            // Rebuilding the URL from its string gives a separate URL object for the OkHttp
            // connection; a malformed string lands in the catch below.
            URL url = new URL(urlStr);
            if ("https".equalsIgnoreCase(url.getProtocol().toLowerCase())) {
                return new WsOkUrlFactory.OkHttpsURLConnection(url, client);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }
}
