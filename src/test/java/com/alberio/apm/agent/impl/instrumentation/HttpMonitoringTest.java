package com.alberio.apm.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.core.Constants;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
            server.route("/api/news", request -> "{\"list\":[1,2,3]}");
            Constants.CRASH_REPORT_URL = server.url("/muf/report");
            Application app = RuntimeEnvironment.getApplication();
            WSAPMKit.registKit(app);
            WsApm.create(app, "app-id", "test", null).start();

            OkHttpClient client = WsOkHttp3Instrumentation.build(new OkHttpClient.Builder());
            Request request = WsOkHttp3Instrumentation.build(new Request.Builder().url(server.url("/api/news?page=1")));
            try (Response response = WsOkHttp3Instrumentation.newCall(client, request).execute()) {
                assertEquals("{\"list\":[1,2,3]}", response.body().string());
            }

            HttpURLConnection connection = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(
                new URL(server.url("/api/news?page=2")).openConnection());
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                assertEquals(16, in.readAllBytes().length);
            }

            Map<String, JSONObject> reports = new HashMap<>();
            for (int i = 0; i < 4 && reports.size() < 2; i++) {
                StubServer.Received received = server.take(10000);
                assertNotNull(received);
                if (received.path.equals("/muf/report")) {
                    JSONObject report = new JSONObject(received.body);
                    reports.put(report.getString("httpType"), report);
                }
            }
            assertReported(reports.get("ok3"), server.url("/api/news?page=1"));
            assertReported(reports.get("urlconn"), server.url("/api/news?page=2"));
        }
    }

    private static void assertReported(JSONObject report, String url) throws Exception {
        assertNotNull(report);
        assertEquals("apm-http", report.getString("type"));
        assertEquals(url, report.getString("reqUrl"));
        assertEquals("GET", report.getString("method"));
        assertEquals(200, report.getInt("statusCode"));
        assertEquals(16, report.getLong("bytesReceived"));
        assertTrue(report.getLong("startTime") > 0);
        assertTrue(report.getLong("duration") >= 0);
    }
}
