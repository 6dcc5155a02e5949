// The backend stand-in's politics calls: banner, departments and their satisfaction ranking, question types, the list of questions, one question with its reply page, like and stamp, asking a department, politics TV.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

final class PoliticsApi {
    private PoliticsApi() {
    }

    static void register(Backend backend) {
        backend.on("api/politics/banner", call -> ok(array(backend.records("politicsBanners").stream()
            .sorted(Comparator.comparingInt(banner -> number(banner, "sort"))))));
        // departments with the number of questions put to each
        backend.on("api/politics/departments", call -> ok(call.page(backend.records("departments").stream()
            .map(department -> department(backend, department)).collect(Collectors.toList()), "page", "size")));
        backend.on("api/politics/depList", call -> questions(call, call.number("type", 0)));
        // departments by satisfaction, best first, scored on the ranking's ten-point scale (0.96 is 9.6, five stars at 10)
        backend.on("api/politics/satisfaction", call -> ok(call.page(backend.records("departments").stream()
            .sorted(Comparator.comparingDouble((JsonObject department) -> department.get("satisfaction").getAsDouble()).reversed())
            .map(department -> {
                JsonObject view = department(backend, department);
                view.addProperty("satisfaction", department.get("satisfaction").getAsDouble() * 10);
                return view;
            }).collect(Collectors.toList()), "page", "size")));
        backend.on("api/politics/types", call -> ok(array(backend.records("politicsTypes").stream())));
        backend.on("api/politics/detail", PoliticsApi::detail);
        // the reply's H5 body
        backend.on("h5/politics/reply/", call -> {
            JsonObject question = backend.find("politics", "proliticsId", call.path().replaceAll(".*/|\\.html$", ""));
            return question == null ? null : ("<html><body><p>" + text(question, "replayContent") + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        });
        backend.on("api/politics/action", PoliticsApi::action);
        backend.on("api/politics/publish", PoliticsApi::publish);
        // politics TV, newest first, with the caller's like and stamp
        backend.on("api/politics/tvList", call -> {
            JsonPrimitive me = me(call);
            return ok(call.page(backend.records("politicsTvs").stream()
                .sorted(Comparator.comparing((JsonObject tv) -> text(tv, "createTime")).reversed())
                .map(tv -> tv(tv, me)).collect(Collectors.toList()), "page", "size"));
        });
        // one programme with the questions it takes up
        backend.on("api/politics/tvDetail", call -> {
            JsonObject tv = backend.find("politicsTvs", "tvId", call.param("tvId", ""));
            if (tv == null) {
                return fail(404, "节目不存在");
            }
            JsonPrimitive me = me(call);
            JsonObject view = tv(tv, me);
            view.add("recommend", array(StreamSupport.stream(tv.getAsJsonArray("proliticsIds").spliterator(), false)
                .map(id -> question(backend, backend.find("politics", "proliticsId", id.getAsString()), me))));
            return ok(view);
        });
    }

    private static JsonObject department(Backend backend, JsonObject department) {
        JsonObject view = department.deepCopy();
        view.addProperty("totalPol", backend.records("politics").stream()
            .filter(question -> text(question, "adminId").equals(text(department, "personId"))).count());
        return view;
    }

    static JsonPrimitive me(Call call) {
        JsonObject user = call.user();
        return new JsonPrimitive(user == null ? "" : text(user, "personId"));
    }

    /** A question as the app reads it: its department's name and avatar, the caller's like and stamp. */
    private static JsonObject question(Backend backend, JsonObject question, JsonPrimitive me) {
        JsonObject view = Backend.view(question, "likedBy", "stampedBy");
        JsonObject department = backend.find("departments", "personId", text(question, "adminId"));
        view.add("field", department.get("field"));
        view.add("headPath", department.get("headPath"));
        view.addProperty("isLike", contains(question, "likedBy", me));
        view.addProperty("isUnlike", contains(question, "stampedBy", me));
        return view;
    }

    static JsonObject tv(JsonObject tv, JsonPrimitive me) {
        JsonObject view = Backend.view(tv, "likedBy", "stampedBy", "proliticsIds");
        view.addProperty("isLike", contains(tv, "likedBy", me));
        view.addProperty("isUnlike", contains(tv, "stampedBy", me));
        return view;
    }

    /** The question, its reply (none while unanswered) and the reply's page under the base URL. */
    private static String detail(Call call) {
        Backend backend = call.backend;
        JsonObject question = backend.find("politics", "proliticsId", call.param("proliticsId", ""));
        if (question == null) {
            return fail(404, "问政不存在");
        }
        JsonObject ask = question(backend, question, me(call));
        JsonObject detail = new JsonObject();
        detail.add("ask", ask);
        detail.add("evaluation", ask);
        JsonObject reply = new JsonObject();
        if (!text(question, "replayContent").isEmpty()) {
            reply.add("field", ask.get("field"));
            reply.add("headPath", ask.get("headPath"));
            reply.add("replayContent", question.get("replayContent"));
            reply.add("replayDate", question.get("replayDate"));
        }
        detail.add("reply", reply);
        detail.addProperty("h5url", "h5/politics/reply/" + text(question, "proliticsId") + ".html");
        detail.addProperty("shareUrl", "/h5/politics/share?proliticsId=" + text(question, "proliticsId"));
        return ok(detail);
    }

    /**
     * The caller's like (type 1) or stamp (type 2) of a question or a programme: action 1 turns it on or off,
     * action 2 only turns it on. The counts follow.
     */
    private static String action(Call call) {
        Backend backend = call.backend;
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        String id = call.param("id", "");
        JsonObject item = backend.find("politics", "proliticsId", id);
        item = item != null ? item : backend.find("politicsTvs", "tvId", id);
        if (item == null) {
            return fail(404, "内容不存在");
        }
        boolean like = call.number("type", 1) == 1;
        JsonArray people = item.getAsJsonArray(like ? "likedBy" : "stampedBy");
        JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
        int before = people.size();
        if (people.contains(me) && call.number("action", 1) == 1) {
            people.remove(me);
        } else if (!people.contains(me)) {
            people.add(me);
        }
        String count = like ? "pariseNum" : "stampNum";
        item.addProperty(count, number(item, count) + people.size() - before);
        return ok(null);
    }

    /** The caller's question to the department adminId, unanswered, with the photos of resourceUrl (a comma list). */
    private static String publish(Call call) {
        Backend backend = call.backend;
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        String title = call.param("title", "").trim(), comment = call.param("comment", "").trim();
        if (title.isEmpty() || comment.isEmpty()) {
            return fail(400, "请填写标题和内容");
        }
        if (backend.find("departments", "personId", call.param("adminId", "")) == null) {
            return fail(400, "请选择问政部门");
        }
        JsonObject question = new JsonObject();
        question.addProperty("proliticsId", "q" + (backend.records("politics").size() + 1));
        question.addProperty("adminId", call.param("adminId", ""));
        question.addProperty("personId", text(user, "personId"));
        question.addProperty("title", title);
        question.addProperty("comment", comment);
        question.addProperty("pushTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        question.add("img", array(Arrays.stream(call.param("resourceUrl", "").split(",")).filter(url -> !url.isEmpty())
            .map(JsonPrimitive::new)));
        for (String key : new String[] {"typeId", "video", "videoCover", "replayContent"}) {
            question.addProperty(key, "");
        }
        for (String key : new String[] {"pariseNum", "stampNum", "reviewNum", "viewNum", "isScore", "score"}) {
            question.addProperty(key, 0);
        }
        question.addProperty("process", 1);
        question.add("likedBy", new JsonArray());
        question.add("stampedBy", new JsonArray());
        backend.records("politics").add(question);
        return ok(null);
    }

    /**
     * Questions, newest first, whose title holds keyword (if sent): type 1 unanswered, 2 answered, else all; typeId a
     * comma list of sub-type ids (empty: all). Each carries its department's name and avatar, and whether the caller liked or stamped it.
     */
    static String questions(Call call, int type) {
        Backend backend = call.backend;
        List<String> typeIds = Arrays.stream(call.param("typeId", "").split(",")).filter(id -> !id.isEmpty())
            .collect(Collectors.toList());
        JsonPrimitive me = me(call);
        List<JsonObject> list = backend.records("politics").stream()
            .filter(question -> type != 1 && type != 2 || text(question, "replayContent").isEmpty() == (type == 1))
            .filter(question -> typeIds.isEmpty() || typeIds.contains(text(question, "typeId")))
            .filter(question -> text(question, "title").contains(call.param("keyword", "")))
            .sorted(Comparator.comparing((JsonObject question) -> text(question, "pushTime")).reversed())
            .map(question -> question(backend, question, me)).collect(Collectors.toList());
        return ok(call.page(list, "page", "size"));
    }

    private static int contains(JsonObject question, String key, JsonElement person) {
        return question.getAsJsonArray(key).contains(person) ? 1 : 0;
    }
}
