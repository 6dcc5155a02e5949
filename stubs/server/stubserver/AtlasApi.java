// The backend stand-in's photo album calls: album types, albums by type, collecting, comments and replies, publishing.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

final class AtlasApi {
    private AtlasApi() {
    }

    static void register(Backend backend) {
        backend.on("api/photo/types", call -> ok(array(backend.records("atlasTypes").stream()
            .sorted(Comparator.comparingInt(type -> number(type, "sort"))).map(type -> Backend.view(type, "sort")))));
        // the albums of typeId, newest first, each as the caller sees it (collected or not)
        backend.on("api/photo/list", call -> {
            JsonObject user = call.user();
            return ok(call.page(backend.records("atlases").stream()
                .filter(album -> text(album, "typeId").equals(call.param("typeId", "")))
                .sorted(Comparator.comparing((JsonObject album) -> text(album, "createTime")).reversed())
                .map(album -> album(backend, album, user)).collect(Collectors.toList()), "page", "size"));
        });
        // collects the album, or takes it out of the caller's collection
        backend.on("api/photo/collect", call -> {
            JsonObject user = call.user(), album = backend.find("atlases", "photoId", call.param("photoId", ""));
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (album == null) {
                return fail(404, "图集不存在");
            }
            JsonArray collectedBy = album.getAsJsonArray("collectedBy");
            JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
            if (!collectedBy.remove(me)) {
                collectedBy.add(me);
            }
            return ok(JsonNull.INSTANCE);
        });
        // type 1: the album id's comments, newest first; type 2: the replies to the comment id, oldest first
        backend.on("api/photo/commentList", call -> {
            boolean replies = call.param("type", "1").equals("2");
            String id = call.param("id", "");
            Comparator<JsonObject> byTime = Comparator.comparing(comment -> text(comment, "createTime"));
            return ok(call.page(backend.records("albumComments").stream()
                .filter(comment -> replies ? text(comment, "referenceId").equals(id)
                    : text(comment, "photoId").equals(id) && text(comment, "referenceId").equals("0"))
                .sorted(replies ? byTime : byTime.reversed()).map(comment -> {
                    JsonObject view = Backend.view(comment, "personId", "photoId", "referenceId");
                    JsonObject author = backend.find("users", "personId", text(comment, "personId"));
                    view.addProperty("nickName", author == null ? "" : text(author, "nickName"));
                    view.addProperty("headPath", author == null ? "" : text(author, "headPath"));
                    view.addProperty("replyNum", replies(backend, text(comment, "componentId")).size());
                    return view;
                }).collect(Collectors.toList()), "page", "size"));
        });
        // a comment on the album photoId (referenceId "0") or a reply to the comment referenceId
        backend.on("api/photo/comment", call -> {
            JsonObject user = call.user();
            String photoId = call.param("photoId", ""), referenceId = call.param("referenceId", "0");
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (backend.find("atlases", "photoId", photoId) == null
                || !referenceId.equals("0") && backend.find("albumComments", "componentId", referenceId) == null) {
                return fail(404, "评论对象不存在");
            }
            if (call.param("content", "").isBlank()) {
                return fail(400, "评论不能为空");
            }
            List<JsonObject> comments = backend.records("albumComments");
            JsonObject comment = new JsonObject();
            comment.addProperty("componentId", "ac" + (comments.size() + 1));
            comment.addProperty("photoId", photoId);
            comment.addProperty("referenceId", referenceId);
            comment.addProperty("personId", text(user, "personId"));
            comment.addProperty("content", call.param("content", ""));
            comment.addProperty("createTime", now());
            comments.add(comment);
            return ok(JsonNull.INSTANCE);
        });
        // a new album of the caller's: title, typeId and photo, a JSON list of {fileUrl, remark}
        backend.on("api/photo/publish", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail(401, "请先登录");
            }
            JsonElement photo = JsonParser.parseString(call.param("photo", "[]"));
            if (call.param("title", "").isBlank()) {
                return fail(400, "请填写标题");
            }
            if (backend.find("atlasTypes", "typeId", call.param("typeId", "")) == null) {
                return fail(400, "请选择分类");
            }
            if (!photo.isJsonArray() || photo.getAsJsonArray().size() == 0) {
                return fail(400, "请选择图片");
            }
            List<JsonObject> albums = backend.records("atlases");
            JsonObject album = new JsonObject();
            album.addProperty("photoId", "ph" + (albums.size() + 1));
            album.addProperty("typeId", Integer.parseInt(call.param("typeId", "")));
            album.addProperty("personId", text(user, "personId"));
            album.addProperty("title", call.param("title", ""));
            album.addProperty("createTime", now());
            album.add("photo", photo);
            album.add("collectedBy", new JsonArray());
            albums.add(album);
            return ok(JsonNull.INSTANCE);
        });
    }

    /** An album as the list shows it: its author, up to three covers, its counts and whether user collected it. */
    static JsonObject album(Backend backend, JsonObject album, JsonObject user) {
        JsonObject view = Backend.view(album, "collectedBy", "typeId");
        JsonArray photos = album.getAsJsonArray("photo"), collectedBy = album.getAsJsonArray("collectedBy");
        JsonObject author = backend.find("users", "personId", text(album, "personId"));
        view.addProperty("nickName", author == null ? "" : text(author, "nickName"));
        view.addProperty("photoNum", photos.size());
        JsonArray cover = new JsonArray();
        for (int i = 0; i < Math.min(3, photos.size()); i++) {
            cover.add(photos.get(i).getAsJsonObject().get("fileUrl"));
        }
        view.add("cover", cover);
        view.addProperty("collectionNum", collectedBy.size());
        view.addProperty("isCollection", user != null && collectedBy.contains(new JsonPrimitive(text(user, "personId"))) ? 1 : 0);
        view.addProperty("commentNum", backend.records("albumComments").stream()
            .filter(comment -> text(comment, "photoId").equals(text(album, "photoId"))).count());
        return view;
    }

    private static List<JsonObject> replies(Backend backend, String componentId) {
        return backend.records("albumComments").stream()
            .filter(comment -> text(comment, "referenceId").equals(componentId)).collect(Collectors.toList());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
