/*
 * Robolectric tests of HTTP monitoring against a local StubServer. Each test first runs startApm,
 * which routes the test API and points crash reporting at the stub server. It then sends requests
 * through the instrumentation entry points for OkHttp3, HttpURLConnection, OkHttp2 and Apache
 * HttpClient. reportsBy collects the reports the APM posts back to the server, keyed by a field
 * that tells them apart, and assertReported checks each one. Two tests check single pieces
 * instead: header indexing on OkHttpsURLConnection, and WsPrebufferedResponseBody keeping data
 * across a read timeout.
 */
package com.alberio.apm.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsPrebufferedResponseBody;
import com.alberio.apm.agent.impl.instrumentation.urlconnection.WsOkUrlFactory;
import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.core.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.alberio.apm.agent.impl.instrumentation.okhttp2.WsOkHttp2Instrumentation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpMonitoringTest {

    @Test
    public void okHttp3AndUrlConnectionRequestsAreReported() throws Exception {
        try (StubServer server = new StubServer()) {
            // The APM must be started before any request, or the request is not reported and the
            // report URL does not point at the stub.
            startApm(server);

            // The client and the request go through the instrumentation's build methods, as
            // instrumented app code does.
            OkHttpClient client = WsOkHttp3Instrumentation.build(new OkHttpClient.Builder());
            Request request = WsOkHttp3Instrumentation.build(new Request.Builder().url(server.url("/api/news?page=1")));
            try (Response response = WsOkHttp3Instrumentation.newCall(client, request).execute()) {
                assertEquals("{\"list\":[1,2,3]}", response.body().string());
            }

            // The connection from URL.openConnection is passed through the instrumentation wrapper
            // before it is used.
            HttpURLConnection connection = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(
                new URL(server.url("/api/news?page=2")).openConnection());
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                // 16 is the length of the routed body {"list":[1,2,3]}, counted character by
                // character.
                assertEquals(16, in.readAllBytes().length);
            }

            // Reports are keyed by httpType: "ok3" for the OkHttp3 call and "urlconn" for the
            // connection, with exactly two expected.
            Map<String, JSONObject> reports = reportsBy(server, "httpType", 2);
            assertReported(reports.get("ok3"), server.url("/api/news?page=1"));
            assertReported(reports.get("urlconn"), server.url("/api/news?page=2"));
        }
    }

    @Test
    public void okHttp2AndHttpClientRequestsAreReported() throws Exception {
        try (StubServer server = new StubServer()) {
            startApm(server);

            com.squareup.okhttp.OkHttpClient client = WsOkHttp2Instrumentation.init();
            com.squareup.okhttp.Request request = WsOkHttp2Instrumentation.build(
                new com.squareup.okhttp.Request.Builder().url(server.url("/api/news?page=3")));
            assertEquals("{\"list\":[1,2,3]}", WsOkHttp2Instrumentation.newCall(client, request).execute().body().string());

            // The Apache request goes through the instrumented execute on a client that has only a
            // plain HTTP socket factory.
            HttpResponse response = WsHttpClientInstrumentation.execute(plainHttpClient(),
                new HttpGet(server.url("/api/news?page=4")));
            assertEquals("{\"list\":[1,2,3]}", EntityUtils.toString(response.getEntity()));

            Map<String, JSONObject> reports = reportsBy(server, "httpType", 2);
            assertReported(reports.get("ok2"), server.url("/api/news?page=3"));
            assertReported(reports.get("client"), server.url("/api/news?page=4"));
        }
    }

    @Test
    public void httpClientTargetAndContextOverloadsAreReported() throws Exception {
        try (StubServer server = new StubServer()) {
            startApm(server);
            HttpClient httpClient = plainHttpClient();
            URL base = new URL(server.url("/"));
            // The target host and port come from the stub server's base URL, and the requests
            // below carry only a path.
            HttpHost target = new HttpHost(base.getHost(), base.getPort());

            // a relative path with its host given apart, as a plain request and as a request base
            HttpResponse response = WsHttpClientInstrumentation.execute(httpClient, target,
                new BasicHttpRequest("GET", "/api/news?page=5"));
            assertEquals("{\"list\":[1,2,3]}", EntityUtils.toString(response.getEntity()));
            response = WsHttpClientInstrumentation.execute(httpClient, target, new HttpGet("/api/news?page=6"));
            assertEquals("{\"list\":[1,2,3]}", EntityUtils.toString(response.getEntity()));
            // the client takes a null context
            response = WsHttpClientInstrumentation.execute(httpClient, new HttpGet(server.url("/api/news?page=7")),
                (HttpContext) null);
            assertEquals("{\"list\":[1,2,3]}", EntityUtils.toString(response.getEntity()));

            // All three requests use the same client type, so httpType would not tell them apart;
            // they are keyed by reqUrl instead.
            Map<String, JSONObject> reports = reportsBy(server, "reqUrl", 3);
            for (int page = 5; page <= 7; page++) {
                String url = server.url("/api/news?page=" + page);
                assertReported(reports.get(url), url);
                // An errorCode of 0 is expected for every one of these successful requests.
                assertEquals(0, reports.get(url).getInt("errorCode"));
            }
        }
    }

    @Test
    public void urlConnectionReadAtOnceAndFreshOkHttp2ClientAreReported() throws Exception {
        try (StubServer server = new StubServer()) {
            startApm(server);

            // a plain GET: the body read straight away, with no connect or response code first
            HttpURLConnection connection = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(
                new URL(server.url("/api/news?page=8")).openConnection());
            // The body is read with no connect or getResponseCode call first, so only
            // getInputStream can trigger the monitored request here.
            try (InputStream in = connection.getInputStream()) {
                assertEquals(16, in.readAllBytes().length);
            }

            // a client with no interceptors of its own
            com.squareup.okhttp.Request request = WsOkHttp2Instrumentation.build(
                new com.squareup.okhttp.Request.Builder().url(server.url("/api/news?page=9")));
            // A fresh OkHttp2 client is handed straight to newCall without going through init.
            assertEquals("{\"list\":[1,2,3]}", WsOkHttp2Instrumentation.newCall(
                new com.squareup.okhttp.OkHttpClient(), request).execute().body().string());

            Map<String, JSONObject> reports = reportsBy(server, "httpType", 2);
            assertReported(reports.get("urlconn"), server.url("/api/news?page=8"));
            assertReported(reports.get("ok2"), server.url("/api/news?page=9"));
            // the interceptor stamps the request's write and first read
            assertTrue(reports.get("ok2").getLong("firstPackageTime") >= 0);
        }
    }

    @Test
    public void proxiedConnectionIndexesItsHeadersAfterTheStatusLine() throws Exception {
        try (StubServer server = new StubServer()) {
            startApm(server);
            // The connection is built directly on a plain OkHttpClient; startApm is still needed
            // for the /api/news route. Only header getters are used, since the TLS getters would
            // throw on this http URL.
            HttpURLConnection connection = new WsOkUrlFactory.OkHttpsURLConnection(
                new URL(server.url("/api/news?page=10")), new OkHttpClient());

            // The status line sits at index 0 and has no key.
            assertNull(connection.getHeaderFieldKey(0));
            assertEquals("HTTP/1.1 200 OK", connection.getHeaderField(0));
            // Looking up the first header by its name gives the same value as looking it up by
            // index 1.
            assertEquals(connection.getHeaderField(connection.getHeaderFieldKey(1)), connection.getHeaderField(1));
        }
    }

    @Test
    public void prebufferedBodyKeepsWhatWasReadBeforeAReadTimeout() throws Exception {
        // a first part longer than one 8 KiB buffer segment, then a read that times out, then the rest
        String first = "x".repeat(10000);
        // A scripted source: the first read yields 10000 bytes, the second throws a timeout, the
        // third yields one byte, and every later read ends the stream.
        Source slowBody = new Source() {
            private int reads;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                switch (reads++) {
                    case 0:
                        sink.writeUtf8(first);
                        return first.length();
                    case 1:
                        throw new SocketTimeoutException("timeout");
                    case 2:
                        sink.writeUtf8("y");
                        return 1;
                    default:
                        return -1;
                }
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        // The body is created with an unknown length (-1). 10001 characters means the 10000 bytes
        // read before the timeout were kept, along with the "y" after it.
        ResponseBody body = new WsPrebufferedResponseBody(ResponseBody.create(Okio.buffer(slowBody), null, -1));
        assertEquals(first.length() + 1, body.string().length());
    }

    /** plain HTTP only: android-all's older org.apache.http.conn.ssl classes shadow the client's SSL ones */
    private static HttpClient plainHttpClient() {
        // Only the "http" scheme is registered, so these clients cannot make HTTPS requests.
        return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
            RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.INSTANCE).build())).build();
    }

    private static void startApm(StubServer server) {
        // Every request to /api/news gets the same 16-byte body, whatever its query string.
        server.route("/api/news", request -> "{\"list\":[1,2,3]}");
        // Reports are posted to the report path on the stub server, where reportsBy picks them up.
        Constants.CRASH_REPORT_URL = server.url("/muf/report");
        Application app = RuntimeEnvironment.getApplication();
        WSAPMKit.registKit(app);
        WsApm.create(app, "app-id", "test", null).start();
    }

    /** the reports of the given number of requests, by the field that tells them apart (the client they came from, their URL) */
    private static Map<String, JSONObject> reportsBy(StubServer server, String field, int count) throws Exception {
        Map<String, JSONObject> reports = new HashMap<>();
        // The server sees both the monitored requests and the reports, so this takes at most twice
        // the expected count. With count 2, that is up to 4 takes, and it stops as soon as 2
        // distinct keys are collected.
        for (int i = 0; i < 2 * count && reports.size() < count; i++) {
            StubServer.Received received = server.take(10000);
            // A take that returns nothing fails the test.
            assertNotNull(received);
            if (received.path.equals("/muf/report")) {
                JSONObject report = new JSONObject(received.body);
                // A report with a key already seen replaces the earlier one.
                reports.put(report.getString(field), report);
            }
        }
        return reports;
    }

    private static void assertReported(JSONObject report, String url) throws Exception {
        assertNotNull(report);
        assertEquals("apm-http", report.getString("type"));
        assertEquals(url, report.getString("reqUrl"));
        assertEquals("GET", report.getString("method"));
        assertEquals(200, report.getInt("statusCode"));
        // bytesReceived must match the 16-byte routed body.
        assertEquals(16, report.getLong("bytesReceived"));
        assertTrue(report.getLong("startTime") > 0);
        assertTrue(report.getLong("duration") >= 0);
    }
}
