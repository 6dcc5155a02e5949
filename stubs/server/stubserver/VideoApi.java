// The backend stand-in's short-video calls: the list, a video's state, collect, delete, publish, its comments and replies, the music.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class VideoApi {
    private VideoApi() {
    }

    static void register(Backend backend) {
        // the seed videos' files: each one the small clip kept with the stand-in (2 s, 64x64, H.264)
        try (java.io.InputStream in = VideoApi.class.getResourceAsStream("clip.mp4")) {
            byte[] clip = in.readAllBytes();
            backend.records("videos").forEach(video -> backend.keep(text(video, "videoUrl").replaceAll(".*/", ""), clip));
            // the music's files: each one the short tune kept with the stand-in (1 s, MP3)
            byte[] tune = VideoApi.class.getResourceAsStream("music.mp3").readAllBytes();
            backend.records("musics").forEach(music -> backend.keep(text(music, "musicUrl").replaceAll(".*/", ""), tune));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // the music for videos, most used first
        backend.on("api/video/musicList", call -> ok(call.page(backend.records("musics").stream()
            .sorted(Comparator.comparing((JsonObject music) -> number(music, "useNum")).reversed())
            .collect(Collectors.toList()), "page", "size")));
        // the videos of typeId ("-1": all), newest first, with the caller's collection
        backend.on("api/video/videoList", call -> {
            String type = call.param("typeId", "-1");
            return ok(call.page(backend.records("videos").stream()
                .filter(video -> "-1".equals(type) || text(video, "typeId").equals(type))
                .sorted(Comparator.comparing((JsonObject video) -> text(video, "createTime")).reversed())
                .map(video -> video(backend, call, video)).collect(Collectors.toList()), "pageNum", "pageSize"));
        });
        backend.on("api/video/detail", call -> {
            JsonObject video = backend.find("videos", "videoId", call.param("videoId", ""));
            return video == null ? fail(404, "视频不存在") : ok(video(backend, call, video));
        });
        // collects the video, or takes it out of the caller's collection; collectionNum follows
        backend.on("api/video/collect", call -> {
            JsonObject user = call.user();
            JsonObject video = backend.find("videos", "videoId", call.param("videoId", ""));
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (video == null) {
                return fail(404, "视频不存在");
            }
            JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
            JsonArray by = video.getAsJsonArray("collectedBy");
            boolean on = !by.remove(me);
            if (on) {
                by.add(me);
            }
            video.addProperty("collectionNum", number(video, "collectionNum") + (on ? 1 : -1));
            return ok(JsonNull.INSTANCE);
        });
        // deletes the caller's own video
        backend.on("api/video/delete", call -> {
            JsonObject user = call.user();
            JsonObject video = backend.find("videos", "videoId", call.param("videoId", ""));
            if (user == null || video == null || !text(video, "personId").equals(text(user, "personId"))) {
                return fail(403, "只能删除自己的视频");
            }
            backend.records("videos").remove(video);
            return ok(JsonNull.INSTANCE);
        });
        // a video the caller publishes (part "file", its cover part "img"), with its title; kept under /files/, newest in the list
        backend.on("api/video/publish", call -> {
            JsonObject user = call.user();
            Call.Upload file = call.uploads.stream().filter(u -> u.part().equals("file")).findFirst().orElse(null);
            Call.Upload cover = call.uploads.stream().filter(u -> u.part().equals("img")).findFirst().orElse(null);
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (file == null || call.param("videoTitle", "").isEmpty()) {
                return fail(400, file == null ? "请选择视频" : "请输入标题");
            }
            JsonObject video = new JsonObject();
            String id = "v" + (backend.records("videos").size() + 1) + "-" + System.nanoTime() % 10000;
            video.addProperty("videoId", id);
            video.addProperty("typeId", "1");
            video.addProperty("personId", text(user, "personId"));
            video.addProperty("videoTitle", call.param("videoTitle", ""));
            video.addProperty("videoDesc", call.param("videoDesc", ""));
            video.addProperty("videoUrl", backend.keep(id + ".mp4", file.data()));
            video.addProperty("imgUrl", cover == null ? "" : backend.keep(id + ".png", cover.data()));
            video.addProperty("videoTime", Integer.parseInt(call.param("videoTime", "0")));
            video.addProperty("isComment", call.param("isComment", "1"));
            video.addProperty("playNum", 0);
            video.addProperty("collectionNum", 0);
            video.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            video.add("collectedBy", new JsonArray());
            backend.records("videos").add(video);
            return ok(new JsonPrimitive(id));
        });
        // the comments on videoId (commentId ""), or the replies to commentId; newest first
        backend.on("api/video/commentList", call -> ok(call.page(comments(backend, call.param("videoId", ""), call.param("commentId", ""))
            .stream().map(comment -> comment(backend, comment)).collect(Collectors.toList()), "pageNum", "pageSize")));
    }

    /** A comment by the caller on videoId, a reply when commentId names a comment (api/common/comment, type 2). */
    static String comment(Backend backend, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        if (backend.find("videos", "videoId", call.param("videoId", "")) == null) {
            return fail(404, "视频不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "vc" + System.nanoTime());
        comment.addProperty("videoId", call.param("videoId", ""));
        comment.addProperty("parentId", call.param("commentId", ""));
        comment.addProperty("personId", text(user, "personId"));
        comment.addProperty("comment", call.param("comment", ""));
        comment.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        backend.records("videoComments").add(comment);
        return ok(JsonNull.INSTANCE);
    }

    private static List<JsonObject> comments(Backend backend, String videoId, String parentId) {
        return backend.records("videoComments").stream()
            .filter(c -> text(c, "videoId").equals(videoId) && text(c, "parentId").equals(parentId))
            .sorted(Comparator.comparing((JsonObject c) -> text(c, "createTime")).reversed()).collect(Collectors.toList());
    }

    /** A video as the app reads it: its author, the caller's collection, its count of comments. */
    static JsonObject video(Backend backend, Call call, JsonObject video) {
        JsonObject view = Backend.view(video, "collectedBy");
        JsonObject author = backend.find("users", "personId", text(video, "personId"));
        view.addProperty("nickName", author == null ? "" : text(author, "nickName"));
        view.addProperty("headPath", author == null ? "" : text(author, "headPath"));
        String me = call.user() == null ? "" : text(call.user(), "personId");
        view.addProperty("isCollection", video.getAsJsonArray("collectedBy").contains(new JsonPrimitive(me)) ? 1 : 0);
        view.addProperty("commentNum", comments(backend, text(video, "videoId"), "").size());
        return view;
    }

    private static JsonObject comment(Backend backend, JsonObject comment) {
        JsonObject view = comment.deepCopy();
        JsonObject author = backend.find("users", "personId", text(comment, "personId"));
        view.addProperty("nickName", author == null ? "" : text(author, "nickName"));
        view.addProperty("headPath", author == null ? "" : text(author, "headPath"));
        view.addProperty("count", backend.records("videoComments").stream()
            .filter(c -> text(c, "parentId").equals(text(comment, "commentId"))).count());
        return view;
    }
}
