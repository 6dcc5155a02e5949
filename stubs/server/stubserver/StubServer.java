// Stand-in for the servers the app talks to, on 127.0.0.1 and a free port: it keeps every request it receives (MUF crash and APM report uploads to /muf/report, ...) and answers the paths a route is registered for.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public final class StubServer implements AutoCloseable {

    /** One request as received; a gzip'd body is kept unzipped. */
    public static final class Received {
        public final String method;
        public final String path;
        /** the raw query string, null if none */
        public final String query;
        public final Headers headers;
        public final String body;
        /** the body as received (unzipped), for multipart uploads */
        public final byte[] bytes;

        Received(String method, String path, String query, Headers headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Answers the requests of one path prefix: a String is a JSON body, a byte[] a file (status 200), null is 404. */
    public interface Route {
        Object answer(Received request) throws Exception;
    }

    private final HttpServer server;
    private final BlockingQueue<Received> received = new LinkedBlockingQueue<>();
    /** longest prefix first */
    private final Map<String, Route> routes = new ConcurrentSkipListMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));

    public StubServer() throws IOException {
        this(0);
    }

    /** On the given port, 0 for a free one. */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // the crash and APM collector: takes the report (see take) and acknowledges it
        route("/muf/report", request -> "{}");
        server.start();
    }

    /** Registers the answer for every path that starts with prefix; unrouted paths get 404. */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next request received, waiting up to timeoutMs; null if none came. */
    public Received take(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // leading slashes count as one, as web servers take them
            URI uri = URI.create(exchange.getRequestURI().toString().replaceFirst("^/{2,}", "/"));
            String path = uri.getPath();
            Received request = new Received(exchange.getRequestMethod(), path, uri.getRawQuery(),
                exchange.getRequestHeaders(), body.toByteArray());
            received.add(request);
            Object answer = null;
            for (Map.Entry<String, Route> route : routes.entrySet()) {
                if (path.startsWith(route.getKey())) {
                    answer = route.getValue().answer(request);
                    break;
                }
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[]
                ? Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream")
                : answer.toString().startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
