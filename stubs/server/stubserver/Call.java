// One call to the backend stand-in: its query, form and multipart parameters, uploaded files, paging, and the user its token header names.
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
    private final List<Map.Entry<String, byte[]>> files = new ArrayList<>();

    Call(Backend backend, StubServer.Received request) {
        this.backend = backend;
        this.request = request;
        read(request.query);
        String type = request.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            read(request.body);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            readParts(type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
    }

    /** A multipart body: its files (by file name, in order) and its plain fields (as parameters). */
    private void readParts(String boundary) {
        String raw = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.add(Map.entry(file.group(1), content));
            } else if (name.find()) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /** The files of a multipart body: file name and content, in order. */
    List<Map.Entry<String, byte[]>> files() {
        return files;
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

    /** The path called, without the query. */
    String path() {
        return request.path;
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
