// One call to the backend stand-in: its query, form and multipart parameters, uploaded files, paging, and the user its token header names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Call {
    /** One file of a multipart upload: its part name, file name and bytes. */
    record Upload(String part, String fileName, byte[] data) {
    }

    final Backend backend;
    private final StubServer.Received request;
    private final Map<String, String> params = new HashMap<>();
    /** the files of a multipart body, in their order; its plain fields are parameters */
    final List<Upload> uploads = new ArrayList<>();

    Call(Backend backend, StubServer.Received request) {
        this.backend = backend;
        this.request = request;
        read(request.query);
        String type = request.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            read(request.body);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            readParts(request.bytes, ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** Splits a multipart body at its boundary: parts with a filename are uploads, the others parameters. */
    private void readParts(byte[] body, byte[] boundary) {
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2; // past the boundary and its line end
            int next = indexOf(data, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (fileName == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                uploads.add(new Upload(name, fileName, content));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        return at < 0 ? null : head.substring(at + key.length() + 3, head.indexOf('"', at + key.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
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
