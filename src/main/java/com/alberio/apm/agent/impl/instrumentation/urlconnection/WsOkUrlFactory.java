/*
 * Provides an HttpsURLConnection that sends its request through OkHttp instead of opening its own
 * socket, so the call is monitored like any other OkHttp3 call. The request is built from the
 * connection's URL, request properties, method and buffered output. It runs once, at the first
 * call that needs a response: connect, the response code or message, a header getter or
 * getInputStream. The Response, or the IOException, is cached, so every later getter sees the same
 * outcome without sending again. Status, header and TLS getters all read that cached Response.
 */
package com.alberio.apm.agent.impl.instrumentation.urlconnection;

import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.StatusLine;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsOkUrlFactory {

    /**
     * A holder for the nested connection class only; it is never instantiated.
     */
    private WsOkUrlFactory() {
    }

    /**
     * An HttpsURLConnection whose request runs as a monitored OkHttp call
     * (WsOkHttp3Instrumentation.newCall, marked "urlConn"). The request goes out at the first
     * response getter, with what was written to getOutputStream() as its body.
     */
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class OkHttpsURLConnection extends HttpsURLConnection {
        /**
         * The base client; each request runs on a copy that carries this connection's timeouts and
         * redirect setting.
         */
        private final OkHttpClient client;
        /**
         * Stays null until getOutputStream is called; its bytes become the request body.
         */
        private ByteArrayOutputStream requestBody;
        private Response response;
        /**
         * At most one of response and failure is ever set, and once either is set execute returns
         * it or throws it without sending again.
         */
        private IOException failure;

        public OkHttpsURLConnection(URL url, OkHttpClient client) {
            super(url);
            this.client = client;
        }

        /**
         * Returns the cached outcome if there is one; otherwise builds the request, runs it
         * through the monitored call, and caches the result.
         */
        private Response execute() throws IOException {
            if (response != null) {
                return response;
            }
            if (failure != null) {
                throw failure;
            }
            Request.Builder builder = new Request.Builder().url(getURL()).header("urlConn", "true");
            // A multi-valued request property is added as one header per value, in its list order.
            for (Map.Entry<String, List<String>> header : getRequestProperties().entrySet()) {
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
            RequestBody body = null;
            // OkHttp rejects a null body for POST, PUT and PATCH, so these get an empty body when
            // nothing was written.
            if (requestBody != null || "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                String type = getRequestProperty("Content-Type");
                // Without a Content-Type property, the body has a null media type.
                body = RequestBody.create(type == null ? null : MediaType.parse(type),
                    requestBody == null ? new byte[0] : requestBody.toByteArray());
            }
            builder.method(method, body);
            // This is set before the call, so even a failed request refuses later writes to
            // getOutputStream.
            connected = true;
            // The base client is left unchanged; a timeout of 0 means no timeout in both
            // HttpURLConnection and OkHttp.
            OkHttpClient connectionClient = client.newBuilder()
                .connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
                .followRedirects(getInstanceFollowRedirects())
                .build();
            try {
                response = WsOkHttp3Instrumentation.newCall(connectionClient, builder.build()).execute();
                return response;
            } catch (IOException e) {
                // The exception is kept so later getters rethrow it rather than retrying the
                // request.
                failure = e;
                throw e;
            }
        }

        @Override
        public void connect() throws IOException {
            execute();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (connected) {
                throw new ProtocolException("cannot write request body after response has been read");
            }
            if (requestBody == null) {
                requestBody = new ByteArrayOutputStream();
                // Writing a body turns a GET into a POST, so the body is not dropped and OkHttp
                // does not reject it.
                if ("GET".equals(method)) {
                    method = "POST";
                }
            }
            return requestBody;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            Response r = execute();
            // For codes of 400 and up, getInputStream throws and the body is left for
            // getErrorStream.
            if (r.code() >= 400) {
                throw new FileNotFoundException(getURL().toString());
            }
            return r.body().byteStream();
        }

        @Override
        public InputStream getErrorStream() {
            // This never sends the request; it returns null before a response exists and for codes
            // below 400.
            return response != null && response.code() >= 400 ? response.body().byteStream() : null;
        }

        @Override
        public int getResponseCode() throws IOException {
            return execute().code();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return execute().message();
        }

        @Override
        public String getHeaderField(String name) {
            try {
                // These getters cannot throw, so a failed request yields null here.
                return execute().header(name);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                return execute().headers().toMultimap();
            } catch (IOException e) {
                return super.getHeaderFields();
            }
        }

        /** Index 0 is the status line, which has no key; the headers follow from index 1. */
        @Override
        public String getHeaderFieldKey(int n) {
            try {
                // With three headers, n = 1, 2 and 3 give names 0, 1 and 2; n = 0 or 4 gives null.
                // The second execute() returns the cached response.
                return n > 0 && n <= execute().headers().size() ? execute().headers().name(n - 1) : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String getHeaderField(int n) {
            try {
                if (n == 0) {
                    // The status line is formatted from the response's protocol, code and message,
                    // for example "HTTP/1.1 200 OK".
                    return StatusLine.Companion.get(execute()).toString();
                }
                return n > 0 && n <= execute().headers().size() ? execute().headers().value(n - 1) : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void disconnect() {
            // Before any response exists this does nothing.
            if (response != null) {
                response.close();
            }
        }

        @Override
        public boolean usingProxy() {
            // This reports whether the base client has an explicit proxy set.
            return client.proxy() != null;
        }

        @Override
        public String getCipherSuite() {
            return handshake().cipherSuite().javaName();
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return handshake().localCertificates().toArray(new Certificate[0]);
        }

        @Override
        public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
            return handshake().peerCertificates().toArray(new Certificate[0]);
        }

        private Handshake handshake() {
            // The Response has no handshake for a plain HTTP request, so the TLS getters throw for
            // http URLs just as they do before the request runs.
            if (response == null || response.handshake() == null) {
                throw new IllegalStateException("connection has not yet been established");
            }
            return response.handshake();
        }
    }
}
