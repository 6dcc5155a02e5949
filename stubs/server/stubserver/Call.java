// One call to the backend stand-in: its query and form parameters, paging, and the user its token header names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Call {
    final Backend backend;
    private final StubServer.Received request;
    private final Map<String, String> params = new HashMap<>();

    Call(Backend backend, StubServer.Received request) {
        this.backend = backend;
        this.request = request;
        read(request.query);
        String type = request.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            read(request.body);
        }
    }

    private void read(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    String param(String key, String otherwise) {
        return params.getOrDefault(key, otherwise);
    }

    int number(String key, int otherwise) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** One part of a multipart body; filename is null for a plain field. */
    record Part(String name, String filename, byte[] content) {
    }

    /** The parts of a multipart/form-data body, none for any other. */
    List<Part> parts() {
        String type = request.headers.getFirst("Content-Type");
        List<Part> parts = new ArrayList<>();
        if (type == null || !type.startsWith("multipart/")) {
            return parts;
        }
        String body = new String(request.raw, StandardCharsets.ISO_8859_1); // one char a byte
        for (String chunk : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = new String(chunk.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            // the content ends with the line break before the next boundary
            parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                chunk.substring(split + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    /** The logged-in user that the token header names, null without one. */
    JsonObject user() {
        String token = request.headers.getFirst("token");
        return token == null ? null : backend.find("users", "token", token);
    }

    /** The page of items that the parameters pageKey (from 1) and sizeKey ask for. */
    JsonArray page(List<JsonObject> items, String pageKey, String sizeKey) {
        int size = number(sizeKey, 10);
        int from = Math.max(0, (number(pageKey, 1) - 1) * size);
        return Backend.array(items.stream().skip(from).limit(size));
    }
}
