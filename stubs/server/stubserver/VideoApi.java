// The backend stand-in's short-video calls: the list, a video's state, collect, delete, and its comments and replies.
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
    private static JsonObject video(Backend backend, Call call, JsonObject video) {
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
