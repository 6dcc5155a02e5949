/*
 * Robolectric tests for WebView monitoring, with reports posted to a local StubServer. The first
 * test installs an instrumented client on a system WebView, then plays a page start and the bridge
 * calls a page script would make. It checks the three reports built from the resource and timing
 * JSON. The second test checks that the X5 WebView gets its bridge only once and that script
 * injection waits for JavaScript to be enabled. It also checks that one timing call yields both an
 * HTTP report and a page report.
 */
package com.alberio.apm.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.core.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewMonitoringTest {

    @Test
    public void bridgeCallsOfThePageScriptAreReported() throws Exception {
        try (StubServer server = new StubServer()) {
            Constants.CRASH_REPORT_URL = server.url("/muf/report");
            Application app = RuntimeEnvironment.getApplication();
            WSAPMKit.registKit(app);
            WebView webView = new WebView(app);
            WsWebViewClient client = new WsWebViewClient() {
            };
            // Installing the client is expected to also register a WsJavaScriptBridge under the
            // name wsJsBridge, which the shadow exposes.
            WsWebViewInstrumentation.setWebViewClient(webView, client);
            ShadowWebView shadow = shadowOf(webView);
            assertSame(client, shadow.getWebViewClient());
            WsJavaScriptBridge bridge = (WsJavaScriptBridge) shadow.getJavascriptInterface("wsJsBridge");
            assertNotNull(bridge);

            String page = "https://news.example/article/7";
            String comments = page + "/comments";
            // The calls come straight from the test in the order a page would make them: page
            // start, then web id, then the logs.
            client.onPageStarted(webView, page, null);
            // The web id ties the resource and timing logs to the page report, which must carry it
            // back.
            String webId = bridge.generateWebId();
            bridge.logJsHttpRequest(page, "xhr", comments, "POST");
            // From the resource offsets: fetchStart 120 to responseEnd 200 gives duration 80,
            // domainLookup 121 to 125 gives dnsTime 4, connect 125 to 140 gives connectTime 15,
            // and transferSize 512 becomes bytesReceived.
            bridge.logJsResource(page, "[{\"name\":\"" + comments + "\",\"fetchStart\":120,\"domainLookupStart\":121,"
                + "\"domainLookupEnd\":125,\"connectStart\":125,\"connectEnd\":140,\"requestStart\":141,"
                + "\"responseStart\":180,\"responseEnd\":200,\"transferSize\":512}]", webId);
            // Only the last digits of these epoch milliseconds matter: responseEnd − fetchStart =
            // 300 − 10 = 290 for duration, and responseStart − requestStart = 90 − 50 = 40 for
            // firstPackageTime.
            bridge.logJsTiming(page, "{\"navigationStart\":1700000000000,\"fetchStart\":1700000000010,"
                + "\"responseStart\":1700000000090,\"requestStart\":1700000000050,\"responseEnd\":1700000000300,"
                + "\"transferSize\":2048}", webId);

            Map<String, JSONObject> reports = new HashMap<>();
            // Three reports are expected: the XHR, the document and the page. They are keyed by
            // type plus URL because two of them share the apm-http type.
            for (int i = 0; i < 3; i++) {
                StubServer.Received received = server.take(10000);
                assertNotNull(received);
                JSONObject report = new JSONObject(received.body);
                reports.put(report.getString("type") + " " + report.getString("reqUrl"), report);
            }
            JSONObject xhr = reports.get("apm-http " + comments);
            assertEquals("POST", xhr.getString("method"));
            // The XHR's method comes from logJsHttpRequest, and its httpType is webview for a
            // system WebView.
            assertEquals("webview", xhr.getString("httpType"));
            assertEquals(80, xhr.getLong("duration"));
            assertEquals(4, xhr.getLong("dnsTime"));
            assertEquals(15, xhr.getLong("connectTime"));
            assertEquals(512, xhr.getLong("bytesReceived"));
            JSONObject document = reports.get("apm-http " + page);
            // The timing JSON carries no method or status, yet the document is expected as GET
            // with status 200.
            assertEquals("GET", document.getString("method"));
            assertEquals(200, document.getInt("statusCode"));
            assertEquals(290, document.getLong("duration"));
            assertEquals(40, document.getLong("firstPackageTime"));
            JSONObject pageReport = reports.get("apm-webview-page " + page);
            assertEquals(200, pageReport.getInt("statusCode"));
            assertEquals(webId, pageReport.getString("webId"));
        }
    }

    @Test
    public void x5WebViewGetsTheBridgeAndTheScriptAndItsPageIsReported() throws Exception {
        try (StubServer server = new StubServer()) {
            Constants.CRASH_REPORT_URL = server.url("/muf/report");
            Application app = RuntimeEnvironment.getApplication();
            WSAPMKit.registKit(app);
            com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(app);
            WsApm.x5WebViewAddJavaScriptBridge(webView);
            // The bridge is kept as a view tag under this key.
            WsJavaScriptBridge bridge = (WsJavaScriptBridge) webView.getTag(202002200);
            assertEquals("x5", bridge.getHttpType());
            // A second call reuses the tagged bridge instead of making a new one.
            WsApm.x5WebViewAddJavaScriptBridge(webView);
            assertSame(bridge, webView.getTag(202002200));
            // without the X5 core, the X5 WebView runs on the system WebView
            ShadowWebView shadow = shadowOf((WebView) webView.getView());
            assertSame(bridge, shadow.getJavascriptInterface("wsJsBridge"));

            // With JavaScript disabled, injection is expected to change no setting and run no
            // script.
            WsApm.x5WebViewInjectJavaScript(webView, 100);
            assertFalse(webView.getSettings().getJavaScriptEnabled());
            assertNull(shadow.getLastEvaluatedJavascript());
            webView.getSettings().setJavaScriptEnabled(true);
            WsApm.x5WebViewInjectJavaScript(webView, 100);
            // Once JavaScript is on, the injected script is expected to call back into the
            // bridge's logJsTiming.
            assertTrue(shadow.getLastEvaluatedJavascript().contains("wsJsBridge.logJsTiming"));
            String page = "https://news.example/article/8";
            // This is the same timing JSON as in the first test, so the duration is again 290.
            bridge.logJsTiming(page, "{\"navigationStart\":1700000000000,\"fetchStart\":1700000000010,"
                + "\"responseStart\":1700000000090,\"requestStart\":1700000000050,\"responseEnd\":1700000000300,"
                + "\"transferSize\":2048}", bridge.generateWebId());

            Map<String, JSONObject> reports = new HashMap<>();
            // Only two reports come here, so the type alone is a unique key.
            for (int i = 0; i < 2; i++) {
                StubServer.Received received = server.take(10000);
                assertNotNull(received);
                JSONObject report = new JSONObject(received.body);
                reports.put(report.getString("type"), report);
            }
            // httpType follows the bridge's own type, x5.
            assertEquals("x5", reports.get("apm-http").getString("httpType"));
            assertEquals(290, reports.get("apm-http").getLong("duration"));
            assertEquals(page, reports.get("apm-webview-page").getString("reqUrl"));
        }
    }
}
