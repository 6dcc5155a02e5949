/*
 * Wraps an opened URLConnection. On API 27 (O_MR1) and later, an HTTPS connection goes to
 * UrlConnectionProxy.proxy when AgentUtils.shouldUseProxy() is true. Otherwise HTTPS and plain
 * HTTP connections are wrapped in their extension classes, and null or any other connection type
 * is returned as given. The two public methods have the same body.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.os.Build;

import com.alberio.apm.agent.impl.instrumentation.urlconnection.UrlConnectionProxy;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsURLConnectionInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        if (connection == null) {
            return connection;
        }

        // Below API 27 the proxy path is skipped even when shouldUseProxy would return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (connection instanceof HttpsURLConnection && AgentUtils.shouldUseProxy()) {
                connection = UrlConnectionProxy.proxy(connection);

                return connection;
            }
        }

        // HttpsURLConnection is a subclass of HttpURLConnection, so this test must come first;
        // otherwise an HTTPS connection would get the HTTP wrapper, and the result could not be
        // cast back to HttpsURLConnection.
        if (connection instanceof HttpsURLConnection) {

            return new WsHttpsURLConnectionExtension((HttpsURLConnection) connection);

        } else if (connection instanceof HttpURLConnection) {

            return new WsHttpURLConnectionExtension((HttpURLConnection) connection);
        }

        return connection;
    }

    public static URLConnection openConnectionWithProxy(URLConnection connection) {
        if (connection == null) {
            return connection;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (connection instanceof HttpsURLConnection && AgentUtils.shouldUseProxy()) {
                connection = UrlConnectionProxy.proxy(connection);

                return connection;
            }
        }

        if (connection instanceof HttpsURLConnection) {

            return new WsHttpsURLConnectionExtension((HttpsURLConnection) connection);

        } else if (connection instanceof HttpURLConnection) {

            return new WsHttpURLConnectionExtension((HttpURLConnection) connection);
        }

        return connection;
    }

}
