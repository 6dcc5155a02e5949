// The backend stand-in's community calls: posts (records "posts") by type with their types and reporters, a post and
// its comments and replies, publish, collect and delete; and the places that play AMap's place service.
package stubserver;

import static stubserver.Backend.array;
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class ContentApi {

    private ContentApi() {
    }

    static void register(Backend backend) {
        // posts, newest first with the pinned ones on top, of typeId (all without one), with the types and reporters
        backend.on("api/info/home", call -> {
            String typeId = call.param("typeId", "");
            JsonObject data = new JsonObject();
            data.add("infoList", call.page(backend.records("posts").stream()
                .filter(post -> typeId.isEmpty() || text(post, "typeId").equals(typeId))
                .sorted(Comparator.comparingInt((JsonObject post) -> number(post, "isTop")).reversed()
                    .thenComparing(Comparator.comparing((JsonObject post) -> text(post, "createTime")).reversed()))
                .map(post -> post(call, post)).collect(Collectors.toList()), "page", "size"));
            data.add("typeList", types(backend));
            data.add("reporterList", array(reporters(backend).stream()));
            data.add("infoType", typeId.isEmpty() ? JsonNull.INSTANCE : type(backend, backend.find("postTypes", "typeId", typeId)));
            return ok(data);
        });
        backend.on("api/info/types", call -> ok(types(backend)));
        backend.on("api/info/reporters", call -> ok(call.page(reporters(backend), "page", "size")));
        // the post with its first comments
        backend.on("api/info/detail", call -> {
            JsonObject post = backend.find("posts", "infoId", call.param("infoId", ""));
            if (post == null) {
                return fail(404, "内容不存在");
            }
            JsonObject detail = post(call, post);
            detail.add("commentList", array(comments(backend, 1, text(post, "infoId")).stream().limit(20)));
            return ok(detail);
        });
        // action 1: the comments of the post id; 2: the replies to the comment id
        backend.on("api/info/commentList", call -> ok(call.page(comments(backend, call.number("action", 1), call.param("id", "")),
            "page", "size")));
        backend.on("api/common/comment", ContentApi::addComment);
        backend.on("api/info/publish", ContentApi::publish);
        backend.on("api/info/collect", call -> {
            JsonObject user = call.user();
            JsonObject post = backend.find("posts", "infoId", call.param("infoId", ""));
            if (user == null) {
                return fail(401, "请先登录");
            } else if (post == null) {
                return fail(404, "内容不存在");
            }
            JsonArray collectors = post.getAsJsonArray("collectedBy");
            JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
            if (!collectors.remove(me)) {
                collectors.add(me);
            }
            return ok(null);
        });
        backend.on("api/info/delete", call -> {
            JsonObject user = call.user();
            JsonObject post = backend.find("posts", "infoId", call.param("infoId", ""));
            if (user == null) {
                return fail(401, "请先登录");
            } else if (post == null || !text(post, "personId").equals(text(user, "personId"))) {
                return fail(403, "只能删除自己发布的内容");
            }
            backend.records("posts").remove(post);
            return ok(null);
        });
        // AMap's place service: places whose title, city or district holds a keyword; the place nearest a position
        backend.on("amap/place", call -> {
            List<String> keywords = Arrays.stream(call.param("keywords", "").split("\\s+")).filter(k -> !k.isEmpty())
                .collect(Collectors.toList());
            // Only the seeded places are searched, and a keyword matches by plain substring of the
            // title, city and district run together, whereas AMap's place search looks keywords up
            // in its own map data.
            return ok(call.page(backend.records("places").stream().filter(place -> keywords.isEmpty() || keywords.stream()
                .anyMatch(k -> (text(place, "title") + text(place, "cityName") + text(place, "adName")).contains(k)))
                .collect(Collectors.toList()), "page", "size"));
        });
        backend.on("amap/regeo", call -> {
            double latitude = Double.parseDouble(call.param("latitude", "0"));
            double longitude = Double.parseDouble(call.param("longitude", "0"));
            // This picks the seeded place whose latitude and longitude differences give the
            // smallest straight hypot in degrees, not a distance over the earth, and returns that
            // record whole. AMap's reverse geocoding instead resolves the point against its own
            // map data.
            return ok(backend.records("places").stream().min(Comparator.comparingDouble(place ->
                Math.hypot(place.get("latitude").getAsDouble() - latitude, place.get("longitude").getAsDouble() - longitude))).get());
        });
    }

    /** A post as the lists and the detail show it: its author, reporter (userName), counts and whether the caller collected it. */
    static JsonObject post(Call call, JsonObject post) {
        JsonObject view = Backend.view(post, "collectedBy", "personId");
        JsonObject author = PeopleApi.person(call.backend, text(post, "personId"));
        view.addProperty("nickName", text(author, "nickName"));
        view.addProperty("headPath", text(author, "headPath"));
        JsonObject reporter = PeopleApi.person(call.backend, text(post, "relationId"));
        view.addProperty("userName", reporter == null ? "" : text(reporter, "nickName"));
        view.addProperty("collectionNum", post.getAsJsonArray("collectedBy").size());
        JsonObject user = call.user();
        view.addProperty("isCollection", user != null
            && post.getAsJsonArray("collectedBy").contains(new JsonPrimitive(text(user, "personId"))) ? 1 : 0);
        view.addProperty("commentNum", call.backend.records("postComments").stream()
            .filter(comment -> text(comment, "infoId").equals(text(post, "infoId"))).count());
        return view;
    }

    /** Action 1: the comments of the post id; 2: the replies to the comment id; oldest first. */
    private static List<JsonObject> comments(Backend backend, int action, String id) {
        return backend.records("postComments").stream()
            .filter(comment -> text(comment, action == 2 ? "referenceId" : "infoId").equals(id)
                && (action == 2 || text(comment, "referenceId").equals("0")))
            .sorted(Comparator.comparing(comment -> text(comment, "createTime")))
            .map(comment -> comment(backend, comment)).collect(Collectors.toList());
    }

    private static JsonObject comment(Backend backend, JsonObject comment) {
        JsonObject view = comment.deepCopy();
        JsonObject author = PeopleApi.person(backend, text(comment, "personId"));
        view.addProperty("nickName", text(author, "nickName"));
        view.addProperty("headPath", text(author, "headPath"));
        view.addProperty("replyNum", backend.records("postComments").stream()
            .filter(reply -> text(reply, "referenceId").equals(text(comment, "commentId"))).count());
        return view;
    }

    private static JsonArray types(Backend backend) {
        return array(backend.records("postTypes").stream().map(type -> type(backend, type)));
    }

    /** A post type with its number of posts. */
    private static JsonObject type(Backend backend, JsonObject type) {
        JsonObject view = type.deepCopy();
        view.addProperty("infoNum", backend.records("posts").stream()
            .filter(post -> text(post, "typeId").equals(text(type, "typeId"))).count());
        return view;
    }

    /** The people who are reporters, as ReporterInfo: personId, userName, headPath, field. */
    private static List<JsonObject> reporters(Backend backend) {
        return backend.records("people").stream().filter(person -> number(person, "reporter") == 1).map(person -> {
            JsonObject reporter = new JsonObject();
            Arrays.asList("personId", "headPath", "field").forEach(key -> reporter.add(key, person.get(key)));
            reporter.addProperty("userName", text(person, "nickName"));
            return reporter;
        }).collect(Collectors.toList());
    }

    /** A comment on a post (referenceId "0") or a reply to the comment referenceId, by the caller. */
    private static String addComment(Call call) {
        JsonObject user = call.user();
        String infoId = call.param("infoId", ""), referenceId = call.param("referenceId", "0");
        if (infoId.isEmpty()) {
            return null; // another kind's comment
        } else if (user == null) {
            return fail(401, "请先登录");
        } else if (call.backend.find("posts", "infoId", infoId) == null) {
            return fail(404, "内容不存在");
        } else if (call.param("content", "").trim().isEmpty()) {
            return fail(400, "请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "pc" + (call.backend.records("postComments").size() + 1));
        comment.addProperty("infoId", infoId);
        comment.addProperty("referenceId", referenceId);
        comment.addProperty("personId", text(user, "personId"));
        comment.addProperty("content", call.param("content", ""));
        comment.addProperty("createTime", now());
        comment.addProperty("praiseNum", 0);
        call.backend.records("postComments").add(comment);
        return ok(null);
    }

    /** A new post by the caller: the text, its type ("0": none), photos (coverString, comma list) or a video, the place and the reporter (relationId). */
    private static String publish(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        } else if (call.param("content", "").trim().isEmpty()) {
            return fail(400, "请输入内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("infoId", "i" + (call.backend.records("posts").size() + 1) + "-" + System.nanoTime() % 10000);
        post.addProperty("personId", text(user, "personId"));
        post.addProperty("typeId", call.param("typeId", "0"));
        post.addProperty("content", call.param("content", ""));
        post.add("imgs", array(Arrays.stream(call.param("coverString", "").split(",")).filter(url -> !url.isEmpty())
            .map(JsonPrimitive::new)));
        if (!call.param("video", "").isEmpty()) {
            JsonObject video = new JsonObject();
            video.addProperty("videoUrl", call.param("video", ""));
            video.addProperty("imgUrl", call.param("videoCover", ""));
            video.addProperty("videoTime", call.number("videoTime", 0));
            post.add("videoObj", video);
        }
        post.addProperty("address", call.param("address", ""));
        post.addProperty("longitude", call.param("longitude", "0"));
        post.addProperty("latitude", call.param("latitude", "0"));
        post.addProperty("relationId", call.param("relationId", ""));
        post.addProperty("createTime", now());
        post.addProperty("isTop", 0);
        post.add("collectedBy", new JsonArray());
        call.backend.records("posts").add(post);
        return ok(null);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
