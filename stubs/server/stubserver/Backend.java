// Stand-in for the app's backend (the calls of AjyApplication.getService(), paths api/<area>/<action>): its records live in memory, loaded from seed.json, and each call is answered from them with the logic it implies, in the {code, msg, data} envelope.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Starts on 127.0.0.1 and a free (or given) port; the app's base URL is {@link #url()}. The crash and APM
 * reports go to {@code server.url("/muf/report")}, and every request can be read with {@code server.take}.
 * The calls are registered by area (CommonApi, PoliticsApi, UserApi, NewsApi, ...): one handler a call.
 */
public final class Backend implements AutoCloseable {

    /** Answers one call: the envelope made by ok or fail. */
    interface Handler {
        Object answer(Call call) throws Exception;
    }

    public final StubServer server;
    /** the records by kind, as seed.json gives them; handlers read and change these */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** files served under /files/: the seed's images and the uploads */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** the paths served, in the order they were registered */
    final List<String> paths = new ArrayList<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    boolean launcherFails;

    public Backend() throws IOException {
        this(0);
    }

    public Backend(int port) throws IOException {
        server = new StubServer(port);
        String seed;
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", server.url(""))
                .replace("{today}", LocalDate.now().toString());
        }
        JsonObject root = JsonParser.parseString(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> kind : root.getAsJsonObject("records").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            kind.getValue().getAsJsonArray().forEach(record -> list.add(record.getAsJsonObject()));
            records.put(kind.getKey(), list);
        }
        for (Map.Entry<String, JsonElement> image : root.getAsJsonObject("images").entrySet()) {
            files.put(image.getKey(), png(Integer.parseInt(image.getValue().getAsString().substring(1), 16)));
        }
        server.route("/files/", request -> files.get(request.path.substring("/files/".length())));
        CommonApi.register(this);
        PoliticsApi.register(this);
        UserApi.register(this);
        AccountApi.register(this);
        FileApi.register(this);
        MineApi.register(this);
        PeopleApi.register(this);
        MessageApi.register(this);
        PageApi.register(this);
        AtlasApi.register(this);
        CenterApi.register(this);
        ArticleApi.register(this);
        ContentApi.register(this);
        ShopApi.register(this);
        ActivityApi.register(this);
        VideoApi.register(this);
        LiveApi.register(this);
        NewsApi.register(this);
    }

    /** The base URL for the app's config: http://127.0.0.1:port/ */
    public String url() {
        return server.url("/");
    }

    /** Makes the launch config call fail (code 500) or answer again. */
    public synchronized void setLauncherFails(boolean fails) {
        launcherFails = fails;
    }

    /** Sets the Android version the version call offers. */
    public synchronized void setVersion(int versionCode, String version, boolean webDownload) {
        JsonObject android = find("versions", "type", "android");
        android.addProperty("versionCode", versionCode);
        android.addProperty("version", version);
        android.addProperty("isWebDownload", webDownload ? 1 : 0);
    }

    /** Turns the home popup number index (in seed order) on and the others off. */
    public synchronized void setPopupOn(int index) {
        List<JsonObject> popups = records("popups");
        popups.forEach(popup -> popup.addProperty("status", popups.indexOf(popup) == index ? 1 : 0));
    }

    /**
     * Serves path with handler. A path that several areas share (one service method for several kinds of records)
     * is registered by each; the newest handler answers first and, answering null (not its records), hands on.
     */
    void on(String path, Handler handler) {
        Handler earlier = handlers.get(path);
        Handler chained = earlier == null ? handler : call -> {
            Object answer = handler.answer(call);
            return answer != null ? answer : earlier.answer(call);
        };
        if (earlier == null) {
            paths.add(path);
        }
        handlers.put(path, chained);
        server.route("/" + path, request -> {
            synchronized (this) {
                Call call = new Call(this, request);
                Object answer = chained.answer(call);
                // what the call wrote may have completed one of the caller's point tasks
                ShopApi.credit(this, call.user());
                return answer;
            }
        });
    }

    /** The records of a kind (an empty list for a kind the seed has none of); tests read and change them. */
    public List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, none -> new ArrayList<>());
    }

    /** Keeps an uploaded file under /files/ and gives its address. */
    String keep(String name, byte[] data) {
        files.put(name, data);
        return server.url("/files/" + name);
    }

    /** The first record of kind whose key has value, null if none. */
    public JsonObject find(String kind, String key, String value) {
        return records(kind).stream().filter(record -> value.equals(text(record, key))).findFirst().orElse(null);
    }

    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static JsonArray array(Stream<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** A copy of record without the given keys. */
    static JsonObject view(JsonObject record, String... hidden) {
        JsonObject view = record.deepCopy();
        Arrays.stream(hidden).forEach(view::remove);
        return view;
    }

    static String ok(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("msg", "success");
        envelope.add("data", data);
        return envelope.toString();
    }

    static String fail(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope.toString();
    }

    /** A plain placeholder image: one solid colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.close();
    }

    /** Starts the backend on the port given (else a free one) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }
}
