/*
 * Checks the APM network rules piece by piece, plus one end-to-end request. A transaction ends
 * once, reports only when collection is on, and takes its socket timings from a ConnectionRecord
 * joined by request tag. A counting stream fires a single completion or error event. Exceptions
 * and WebView error codes map to APM status codes, and a gzip body is counted by its decoded
 * length. A proxied HttpURLConnection is expected to send as a monitored OkHttp POST.
 */
package com.alberio.apm.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebViewClient;

import com.alberio.apm.agent.impl.instrumentation.io.WsCountingInputStream;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteEvent;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteListener;
import com.alberio.apm.agent.impl.instrumentation.urlconnection.WsOkUrlFactory;
import com.alberio.apm.agent.impl.socket.ConnectionRecord;
import com.alberio.apm.agent.impl.utils.ContentDecoder;
import com.alberio.apm.agent.impl.utils.NetworkErrorCodes;
import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.apm.core.net.webview.WebViewReporter;
import com.alberio.muf.core.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void aTransactionEndsOnceAndOnlyACollectedOneIsReported() {
        WsTransactionState notCollected = new WsTransactionState();
        // With collection off, end reports nothing yet still marks the state complete.
        assertNull(notCollected.end());
        assertTrue(notCollected.isComplete());

        WsTransactionState state = new WsTransactionState();
        state.setEnableCollect(true);
        // The tag links this state to the ConnectionRecord that recorded the same tag as a header.
        state.setReqTag("wsid:join-1");
        ConnectionRecord socket = new ConnectionRecord();
        socket.connectDuration = 12;
        socket.recordHeader("wsid:join-1");
        // The write ends at 1000 and the first read comes at 1030 with 512 bytes, so
        // firstPackageTime is expected to be 1030 − 1000 = 30.
        socket.markWriteEnd(1000);
        socket.recordRead(1030, 512);
        TransactionData data = state.end();
        // connectTime is taken straight from connectDuration, 12.
        assertEquals(12, data.connectTime);
        assertEquals(30, data.firstPackageTime);
        // A second end returns null, and the record keyed by the tag is expected to be gone.
        assertNull(state.end());
        assertNull(ConnectionRecord.take("wsid:join-1"));
    }

    @Test
    public void countingStreamCompletesOnceAndKeepsTheErrorBody() throws IOException {
        final List<String> events = new ArrayList<>();
        // Logs each event with its byte count, so the order and the counts of both streams are
        // checked at once at the end.
        WsStreamCompleteListener listener = new WsStreamCompleteListener() {
            @Override
            public void streamComplete(WsStreamCompleteEvent event) {
                events.add("complete " + event.getBytes());
            }

            @Override
            public void streamError(WsStreamCompleteEvent event) {
                events.add("error " + event.getBytes());
            }
        };
        // With the second argument true, the body is expected to be readable as a string before
        // any read.
        WsCountingInputStream body = new WsCountingInputStream(new ByteArrayInputStream("not found".getBytes()), true);
        body.addStreamCompleteListener(listener);
        assertEquals("not found", body.getBufferAsString());
        // Reads get 4 bytes, then the remaining 5, then end of stream; 4 + 5 = 9 is the count in
        // the complete event.
        body.read(new byte[4]);
        body.read(new byte[64]);
        body.read(new byte[64]);
        // Closing after end of stream must not add a second event.
        body.close();
        WsCountingInputStream broken = new WsCountingInputStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("reset");
            }
        });
        broken.addStreamCompleteListener(listener);
        try {
            // The read fails at once, so the error event carries 0 bytes, and the close in the
            // catch must not add a complete event.
            broken.read();
        } catch (IOException expected) {
            broken.close();
        }
        // Exactly one event per stream, in this order.
        assertEquals("[complete 9, error 0]", events.toString());
    }

    @Test
    public void failuresMapToApmErrorCodes() {
        // Exceptions map by type: unknown host to DNS_FAILED, socket timeout to TIMEOUT, and
        // handshake failure to SSL_FAILED.
        assertEquals(NetworkErrorCodes.DNS_FAILED, NetworkErrorCodes.fromException(new UnknownHostException()));
        assertEquals(NetworkErrorCodes.TIMEOUT, NetworkErrorCodes.fromException(new SocketTimeoutException()));
        assertEquals(NetworkErrorCodes.SSL_FAILED, NetworkErrorCodes.fromException(new SSLHandshakeException("x")));
        // The negative WebViewClient error constants map to the same codes as the exceptions,
        // ERROR_FILE falls to UNKNOWN, and a positive HTTP status such as 404 passes through
        // unchanged.
        assertEquals(NetworkErrorCodes.SSL_FAILED, WebViewReporter.toStatusCode(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE));
        assertEquals(NetworkErrorCodes.DNS_FAILED, WebViewReporter.toStatusCode(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(NetworkErrorCodes.UNKNOWN, WebViewReporter.toStatusCode(WebViewClient.ERROR_FILE));
        assertEquals(404, WebViewReporter.toStatusCode(404));
    }

    @Test
    public void gzipBodyCountsDecoded() throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            // 5000 zero bytes compress to far fewer, so a result of 5000 shows that the body was
            // inflated before it was counted.
            out.write(new byte[5000]);
        }
        assertEquals(5000, ContentDecoder.decodedLength(zipped.toByteArray(), "gzip"));
        // For br, the raw length of 3 is expected.
        assertEquals(3, ContentDecoder.decodedLength(new byte[3], "br"));
    }

    @Test
    public void proxiedUrlConnectionPostsItsBodyAsAMonitoredOkHttpCall() throws Exception {
        try (StubServer server = new StubServer()) {
            // The route echoes the request body inside JSON, so the response shows that the body
            // reached the server.
            server.route("/api/comment", request -> "{\"echo\":\"" + request.body + "\"}");
            Constants.CRASH_REPORT_URL = server.url("/muf/report");
            WSAPMKit.registKit(RuntimeEnvironment.getApplication());
            WsApm.create(RuntimeEnvironment.getApplication(), "app-id", "test", null).start();
            // The proxied connection wraps a plain OkHttpClient, and its https class is used here
            // for an http URL.
            HttpURLConnection connection = new WsOkUrlFactory.OkHttpsURLConnection(
                new URL(server.url("/api/comment")), new OkHttpClient());
            connection.setRequestProperty("Content-Type", "text/plain");
            // The test expects writing a body to make the request a POST.
            connection.getOutputStream().write("hi".getBytes());
            assertEquals(200, connection.getResponseCode());
            assertEquals("{\"echo\":\"hi\"}", new String(connection.getInputStream().readAllBytes()));

            // The first request received is the API call itself; the report comes as the next one.
            StubServer.Received sent = server.take(5000);
            assertEquals("POST", sent.method);
            // The urlConn header is expected to be absent on the wire, while a wsapm header is
            // present.
            assertNull(sent.headers.getFirst("urlConn"));
            assertNotNull(sent.headers.getFirst("wsapm"));
            JSONObject report = new JSONObject(server.take(10000).body);
            assertEquals("POST", report.getString("method"));
            assertEquals(server.url("/api/comment"), report.getString("reqUrl"));
        }
    }
}
