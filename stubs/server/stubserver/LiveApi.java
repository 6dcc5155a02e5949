// The backend stand-in's live calls: TV and radio channels (play state from their times), scene lives with their seats,
// items and chat, podcast types and programmes.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

final class LiveApi {
    private LiveApi() {
    }

    static void register(Backend backend) {
        // the TV channels (of one visual type when type is given), and the radio channels
        backend.on("api/live/tvList", call -> ok(call.page(channels(backend, "tv").stream()
            .filter(channel -> call.param("type", "").isEmpty() || text(channel, "type").equals(call.param("type", "")))
            .collect(Collectors.toList()), "page", "size")));
        backend.on("api/live/broadcastList", call -> ok(call.page(channels(backend, "radio"), "page", "size")));
        // a channel with its play state now: 1 before its start, 2 after its end, else 3
        backend.on("api/live/tvDetail", call -> {
            JsonObject channel = backend.find("channels", "tvId", call.param("tvId", ""));
            if (channel == null) {
                return fail(404, "频道不存在");
            }
            JsonObject view = channel.deepCopy();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            view.addProperty("playStatus", now.compareTo(text(channel, "beginTime")) < 0 ? 1
                : now.compareTo(text(channel, "endTime")) > 0 ? 2 : 3);
            return ok(view);
        });
        // the scene lives and the replays, each list paged by pageNum and pageSize
        backend.on("api/live/sceneList", call -> {
            JsonObject data = new JsonObject();
            for (boolean replay : new boolean[] {false, true}) {
                data.add(replay ? "playBackList" : "liveList", call.page(backend.records("scenes").stream()
                    .filter(scene -> number(scene, "replay") == (replay ? 1 : 0))
                    .map(scene -> Backend.view(scene, "seats", "items")).collect(Collectors.toList()), "pageNum", "pageSize"));
            }
            return ok(data);
        });
        // a scene live: its first seat is the main one
        backend.on("api/live/sceneDetail", call -> {
            JsonObject scene = backend.find("scenes", "liveId", call.param("liveId", ""));
            if (scene == null) {
                return fail(404, "直播不存在");
            }
            JsonObject detail = Backend.view(scene, "seats", "items");
            JsonArray seats = scene.getAsJsonArray("seats");
            detail.add("mainSeat", seats.get(0));
            detail.add("seatList", seats);
            detail.add("processList", new JsonArray());
            return ok(detail);
        });
        backend.on("api/live/sceneItems", call -> {
            JsonObject scene = backend.find("scenes", "liveId", call.param("liveId", ""));
            return scene == null ? fail(404, "直播不存在") : ok(call.page(list(scene.getAsJsonArray("items")), "page", "size"));
        });
        // the chat of a live: the first load gives all of it; a poll the messages of others since the caller's last load
        Map<String, Integer> seen = new HashMap<>();
        backend.on("api/live/chatList", call -> {
            String liveId = call.param("liveId", "");
            String caller = call.user() == null ? "" : text(call.user(), "personId");
            List<JsonObject> chat = backend.records("sceneChats").stream().filter(m -> text(m, "liveId").equals(liveId))
                .collect(Collectors.toList());
            int from = call.param("isFirst", "yes").equals("yes") ? 0 : seen.getOrDefault(caller + " " + liveId, 0);
            seen.put(caller + " " + liveId, chat.size());
            return ok(array(chat.stream().skip(from).filter(m -> from == 0 || !text(m, "personId").equals(caller)).map(m -> {
                JsonObject author = backend.find("users", "personId", text(m, "personId"));
                JsonObject view = m.deepCopy();
                view.addProperty("nickName", text(author, "nickName"));
                view.addProperty("headPath", text(author, "headPath"));
                return view;
            })));
        });
        backend.on("api/live/chat", call -> {
            if (call.user() == null) {
                return fail(401, "请先登录");
            }
            List<JsonObject> chat = backend.records("sceneChats");
            JsonObject message = new JsonObject();
            message.addProperty("commentId", "c" + (chat.size() + 1));
            message.addProperty("liveId", call.param("liveId", ""));
            message.addProperty("personId", text(call.user(), "personId"));
            message.addProperty("content", call.param("content", ""));
            message.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            chat.add(message);
            return ok(JsonNull.INSTANCE);
        });
        // a podcast type with its podcasts, and a podcast's programmes
        backend.on("api/live/podcastTypes", call -> {
            JsonObject type = backend.find("podcastTypes", "typeId", call.param("typeId", ""));
            if (type == null) {
                return fail(404, "分类不存在");
            }
            JsonObject view = type.deepCopy();
            view.add("list", array(backend.records("podcasts").stream().filter(p -> text(p, "typeId").equals(text(type, "typeId")))
                .map(p -> Backend.view(p, "programs"))));
            return ok(view);
        });
        backend.on("api/live/podcastPrograms", call -> {
            JsonObject podcast = backend.find("podcasts", "podcastId", call.param("podcastId", ""));
            return podcast == null ? fail(404, "播客不存在") : ok(call.page(list(podcast.getAsJsonArray("programs")), "page", "size"));
        });
    }

    private static List<JsonObject> channels(Backend backend, String kind) {
        return backend.records("channels").stream().filter(channel -> text(channel, "kind").equals(kind))
            .map(channel -> Backend.view(channel, "content", "program")).collect(Collectors.toList());
    }

    private static List<JsonObject> list(JsonArray items) {
        return StreamSupport.stream(items.spliterator(), false).map(item -> item.getAsJsonObject()).collect(Collectors.toList());
    }
}
