// One call to the backend stand-in: its query and form parameters, paging, and the user its token header names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** The request body as received. */
    String body() {
        return request.body;
    }

    String param(String key, String otherwise) {
        return params.getOrDefault(key, otherwise);
    }

    int number(String key, int otherwise) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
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
